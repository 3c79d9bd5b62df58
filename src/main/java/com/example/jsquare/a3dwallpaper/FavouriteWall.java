/*
 * Binds a list of image location strings to grid cells, loading each with Picasso, and turns a tap
 * on a cell into a launch of ImageviewActivtiy with the cell's position and ss set to 1. Between
 * the tap and the launch, a non-cancelable progress dialog stays up while checkads consults the
 * shared counters and interstitials held in Start, so only some taps show an ad first. The list is
 * kept by reference, so refreshEvents rewrites the caller's list.
 */
package com.example.jsquare.a3dwallpaper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

class FavouriteWall extends BaseAdapter {

    private int STORAGE_PERMISSION_CODE = 23;
    private ArrayList<String> gridViewImageId;
    private Context mContext;
    private Target mTarget;
    ArrayList<String> fvrt = new ArrayList<String>();
    int type;
    private Resources resources;
    ProgressDialog dialog;

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public FavouriteWall(Context localContext, ArrayList<String> gridViewImageId, int type) {
        mContext = localContext;
        this.type = type;
        this.gridViewImageId = gridViewImageId;

    }

    @Override
    public int getCount() {
        return gridViewImageId.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View itemView, ViewGroup parent) {

        View row = itemView;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        GridHolder holder;
        // A fresh row is inflated only when the grid offers none to recycle; recycled rows carry
        // their GridHolder in the tag, so findViewById runs once per row.
        if (row == null) {
            row = inflater.inflate(R.layout.grid_layoutsec, parent, false);
            holder = new GridHolder();
                holder.gridimage = (ImageView) row.findViewById(R.id.gridview_image1);

            row.setTag(holder);
        } else {
            holder = (GridHolder) row.getTag();
        }

            // Picasso's into() replaces any earlier request on this ImageView, so a recycled cell
            // does not later get its old position's image.
            Picasso.with(mContext)
                    .load(gridViewImageId.get(position))
                    .noFade()
                    .into(holder.gridimage);

        // The listener is set on every bind so it captures the position the row now shows; each
        // tap stores a new dialog in the shared field, which checkads later dismisses.
        holder.gridimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new ProgressDialog(mContext);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setCancelable(false);
                dialog.show();

                checkads(position);
            }
        });

        return row;
    }

    // Opens the image viewer, showing an interstitial every "counter" clicks;
    // retries every 500 ms while the ad is still loading.
    private void checkads(final int position) {

        if (Start.ads == false) {
            dialog.dismiss();
            Intent intent = new Intent(mContext, ImageviewActivtiy.class);
            intent.putExtra("pos", position);
            intent.putExtra("ss", 1);
            mContext.startActivity(intent);
        } else {
            if (Start.adtype.equals("facebook")) {
                // increment counts taps up to counter: with counter 3 and increment 1, two taps
                // raise it to 2 and 3 and open the viewer at once, and the third finds them equal,
                // waits for the ad and resets increment to 1.
                if (Start.counter == Start.increment) {
                    if (Start.interstitialAd.isAdLoaded()) {
                        dialog.dismiss();
                        Start.increment = 1;
                        Intent intent = new Intent(mContext, ImageviewActivtiy.class);
                        intent.putExtra("pos", position);
                        intent.putExtra("ss", 1);
                        mContext.startActivity(intent);
                        // The viewer is launched before the interstitial is shown, so closing the
                        // ad leaves the user on the viewer.
                        Start.interstitialAd.show();
                    } else {
                        // Start.ads is checked again because it can change while waiting; while it
                        // stays true and the ad is not loaded, checkads reposts itself every 500
                        // ms with the dialog still shown.
                        if(Start.ads){
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                public void run() {
                                    checkads(position);
                                }
                            }, 500);
                        }
                        else {

                            dialog.dismiss();
                            Intent intent = new Intent(mContext, ImageviewActivtiy.class);
                            intent.putExtra("pos", position);
                            intent.putExtra("ss", 1);
                            mContext.startActivity(intent);
                        }
                    }
                } else {
                    // increment only moves on taps that skip the ad, and it stays at counter until
                    // an ad is actually shown.
                    Start.increment++;
                    dialog.dismiss();
                    Intent intent = new Intent(mContext, ImageviewActivtiy.class);
                    intent.putExtra("pos", position);
                    intent.putExtra("ss", 1);
                    mContext.startActivity(intent);
                }
            } else if (Start.adtype.equals("admob")) {
                // Same rotation as the Facebook branch, using the AdMob interstitial and its
                // isLoaded check.
                if (Start.counter == Start.increment) {
                    if (Start.interstitialAd1.isLoaded()) {
                        dialog.dismiss();
                        Start.increment = 1;
                        Intent intent = new Intent(mContext, ImageviewActivtiy.class);
                        intent.putExtra("pos", position);
                        intent.putExtra("ss", 1);
                        mContext.startActivity(intent);
                        Start.interstitialAd1.show();
                    } else {
                        if (Start.ads) {
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                public void run() {
                                    checkads(position);
                                }
                            }, 500);
                        } else {
                            dialog.dismiss();
                            Intent intent = new Intent(mContext, ImageviewActivtiy.class);
                            intent.putExtra("pos", position);
                            intent.putExtra("ss", 1);
                            mContext.startActivity(intent);
                        }
                    }
                } else {
                    Start.increment++;
                    dialog.dismiss();
                    Intent intent = new Intent(mContext, ImageviewActivtiy.class);
                    intent.putExtra("pos", position);
                    intent.putExtra("ss", 1);
                    mContext.startActivity(intent);
                }
            }
        }
    }

    public class GridHolder {
        ImageView gridimage;
    }


    /**
     * removeAll on the list itself empties it in place, so passing the adapter's own list leaves
     * the grid empty, because addAll then copies nothing.
     */
    public void refreshEvents(ArrayList<String> images) {
        gridViewImageId.removeAll(gridViewImageId);
        gridViewImageId.addAll(images);
        this.notifyDataSetChanged();
    }
}
