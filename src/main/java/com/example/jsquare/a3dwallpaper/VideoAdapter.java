/*
 * Binds a list of image URLs to grid cells, loading each thumbnail with Picasso and showing a
 * spinner and wait text until the load succeeds. Tapping a cell shows a blocking progress dialog
 * and hands off to checkads. checkads reads the shared ad settings and click counters in Start to
 * decide whether an interstitial ad should appear before ImageviewActivtiy opens. Every path that
 * opens the viewer passes the tapped position, a fixed "ss" of 0 and the status given at
 * construction as "typ". The dialog field is shared between the click handler and checkads, so
 * checkads must run only after a click has created it.
 */
package com.example.jsquare.a3dwallpaper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

class VideoAdapter extends BaseAdapter {
    private final ArrayList<String> gridViewImageId;
    private Context mContext;
    ArrayList<String> fvrt = new ArrayList<>();
    ArrayList<String> images = new ArrayList<>();
    Bitmap bitmap;
    /**
     * Code chosen by the creating fragment (0 to 4 in the fragments shown); this class only
     * forwards it as the "typ" extra.
     */
    int status;
    /**
     * View holder cached in each cell's tag so recycled cells skip the findViewById lookups.
     */
    public class GridHolder {
        ImageView gridimage;
        RelativeLayout llbackgroud;
        TextView txtwait;
        ProgressBar progressBar;
    }
    public VideoAdapter(Context mContext, ArrayList<String> gridViewImageId, int status) {
        this.mContext = mContext;
        //Pasting this two variable in created global variable
        this.gridViewImageId = gridViewImageId;
        this.status = status;
    }

    @Override
    public int getCount() {
        //will return the length of your image/text array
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
    /**
     * Holds the dialog from the most recent tap; checkads dismisses whichever dialog this points
     * to when it opens the viewer.
     */
    ProgressDialog dialog;
    private Target mTarget;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        GridHolder holder = null;
        // Only a fresh cell is inflated and given a new holder; a recycled cell reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_layoutsec, parent, false);
            holder = new GridHolder();
            holder.gridimage = (ImageView) convertView.findViewById(R.id.gridview_image1);
            holder.llbackgroud = (RelativeLayout) convertView.findViewById(R.id.llbackgrouds);
            holder.txtwait = (TextView) convertView.findViewById(R.id.txtwait);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.homeprogress);
            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }
        // Reset to visible on every bind because a recycled cell may still have them hidden from
        // its previous successful load.
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.txtwait.setVisibility(View.VISIBLE);
        // The anonymous callback can only capture a final local, hence this copy.
        final  GridHolder finalHolder = holder;
        Picasso.with(mContext).load(gridViewImageId.get(position))
                .into(holder.gridimage, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        finalHolder.progressBar.setVisibility(View.GONE);
                        finalHolder.txtwait.setVisibility(View.GONE);
                    }

                    // On failure the spinner and wait text stay visible.
                    @Override
                    public void onError() {

                    }
                });

        holder.gridimage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // position is captured per bind, and setting a listener replaces the old one, so a
        // recycled cell opens the item it currently shows.
        holder.gridimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog = new ProgressDialog(mContext);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setCancelable(false);
                dialog.show();
                checkads(position);
            }
        });

        return convertView;
    }

    /**
     * Decides whether an interstitial comes before the viewer. With counter 3 and increment
     * starting at 1, taps one and two raise increment to 2 and 3 and open the viewer directly. Tap
     * three matches counter, shows the ad once it is loaded and resets increment to 1, so an ad
     * appears every third tap.
     */
    private void checkads(final int position) {
        if (!Start.ads) {
            dialog.dismiss();
            Intent intent = new Intent(mContext, ImageviewActivtiy.class);
            intent.putExtra("pos", position);
            intent.putExtra("ss", 0);
            intent.putExtra("typ", status);
            mContext.startActivity(intent);
        } else {
            if (Start.adtype.equals("facebook")) {
                if (Start.counter == Start.increment) {
                    if (Start.interstitialAd.isAdLoaded()) {
                        dialog.dismiss();
                        Start.increment = 1;
                        Intent intent = new Intent(mContext, ImageviewActivtiy.class);
                        intent.putExtra("pos", position);
                        intent.putExtra("ss", 0);
                        intent.putExtra("typ", status);
                        mContext.startActivity(intent);
                        // The ad is requested only after the viewer activity has been started.
                        Start.interstitialAd.show();
                    } else {
                        if (Start.ads) {
                            // The ad is due but not loaded yet, so this re-checks every 500 ms on
                            // the calling thread's looper while the non-cancelable dialog stays
                            // up. Each retry re-enters checkads from the top, so if Start.ads has
                            // been switched off by then, the viewer opens without an ad.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkads(position);
                                }
                            }, 500);
                        } else {
                            dialog.dismiss();
                            Intent intent = new Intent(mContext, ImageviewActivtiy.class);
                            intent.putExtra("pos", position);
                            intent.putExtra("ss", 0);
                            intent.putExtra("typ", status);
                            mContext.startActivity(intent);
                        }
                    }
                } else {
                   // Not yet due: count this tap and open the viewer with no ad.
                   Start.increment++;
                    dialog.dismiss();
                    Intent intent = new Intent(mContext, ImageviewActivtiy.class);
                    intent.putExtra("pos", position);
                    intent.putExtra("ss", 0);
                    intent.putExtra("typ", status);
                    mContext.startActivity(intent);
                }
            } else if (Start.adtype.equals("admob")) {
                if (Start.counter ==Start.increment) {

                    if (Start.interstitialAd1.isLoaded()) {dialog.dismiss();
                        Start.increment= 1;
                        Intent intent = new Intent(mContext, ImageviewActivtiy.class);
                        intent.putExtra("pos", position);
                        intent.putExtra("ss", 0);
                        intent.putExtra("typ", status);
                        mContext.startActivity(intent);
                        Start.interstitialAd1.show();

                    } else {
                        if (Start.ads) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkads(position);
                                }
                            }, 500);
                        } else {
                            dialog.dismiss();
                            Intent intent = new Intent(mContext, ImageviewActivtiy.class);
                            intent.putExtra("pos", position);
                            intent.putExtra("ss", 0);
                            intent.putExtra("typ", status);
                            mContext.startActivity(intent);
                        }
                    }
                } else {
                    Start.increment++;
                    dialog.dismiss();
                    Intent intent = new Intent(mContext, ImageviewActivtiy.class);
                    intent.putExtra("pos", position);
                    intent.putExtra("ss", 0);
                    intent.putExtra("typ", status);
                    mContext.startActivity(intent);
                }
            }
        }
    }

}
