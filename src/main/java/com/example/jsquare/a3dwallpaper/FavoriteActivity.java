/*
 * Lists the user's favourite wallpapers in a grid, taken from the string set "userwall" in the
 * "fvritwall" preferences and handed to a FavouriteWall adapter. A Facebook or AdMob banner goes
 * into the shared adMobView container, depending on Start.adtype. The set is read again in
 * onRestart, so favourites added or removed while this screen was stopped show when it returns.
 * Both the back icon and the back key go to MainActivity and pass on the cur_tab extra.
 */
package com.example.jsquare.a3dwallpaper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Set;

public class FavoriteActivity extends AppCompatActivity {

    ImageView img_like;
    GridView gridview_imagetext;
    ImageView back;

    /**
     * Static so other classes can reach the empty-state label and the list now in the grid;
     * fvimages is replaced, not refilled, on each load.
     */
    public static TextView nodata;
    public static ArrayList<String> fvimages = new ArrayList<>();
    public static int[] fvrtimgid;
    ArrayList<Integer> strs = new ArrayList<>();
    ImageView  heart;
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        getSupportActionBar().hide();

        heart = (ImageView)findViewById(R.id.img_like);
        nodata = (TextView)findViewById(R.id.nodata);

        // Start.adtype must be set before this screen opens; a value other than the two names
        // leaves the container without a banner.
        if(Start.adtype.equals("facebook")) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(FavoriteActivity.this, Start.fbanner, AdSize.BANNER_HEIGHT_50);
            RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adMobView);
            adContainer.addView(adView);
            adView.loadAd();
        } else if(Start.adtype.equals("admob"))
        {
            View mAdView = findViewById(R.id.adMobView);
            com.google.android.gms.ads.AdView mAdView1 = new com.google.android.gms.ads.AdView(this);
            mAdView1.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            mAdView1.setAdUnitId(Start.gbanner);
            ((RelativeLayout) mAdView).addView(mAdView1);
            AdRequest mAdRequest1 = new AdRequest.Builder().build();
            mAdView1.loadAd(mAdRequest1);
        }

        gridview_imagetext = (GridView) findViewById(R.id.gridview_imagetext);
        // Favourites are kept as a string set under "userwall". A set keeps
        // no order, so grid order follows the set's iteration, not when items were liked.
        SharedPreferences sp = getSharedPreferences("fvritwall", Context.MODE_PRIVATE);
        Set<String> set = sp.getStringSet("userwall",null);

        // A missing key and an empty set are treated alike: only the empty-state label is shown
        // and no adapter is set.
        if(set == null || (set.size() == 0)){
            nodata.setVisibility(View.VISIBLE);
        }else{

            // clear() empties the list the previous adapter was built on, and then a fresh copy of
            // the set replaces it.
            fvimages.clear();
            fvimages = new ArrayList<String>(set);

            gridview_imagetext = (GridView) findViewById(R.id.gridview_imagetext);
            FavouriteWall favouriteWallAdapter = new FavouriteWall(FavoriteActivity.this, fvimages,0);
            gridview_imagetext.setAdapter(favouriteWallAdapter);
        }
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myintent = new Intent(FavoriteActivity.this, MainActivity.class);
                // With CLEAR_TOP, activities above an existing MainActivity, this one included,
                // are removed instead of another copy being stacked.
                myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Passes on whatever cur_tab extra this screen was started with, or null if it had
                // none.
                myintent.putExtra("cur_tab",getIntent().getStringExtra("cur_tab"));
                startActivity(myintent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        SharedPreferences sp = getSharedPreferences("fvritwall", Context.MODE_PRIVATE);
        Set<String> set = sp.getStringSet("userwall",null);

        if(set == null || (set.size() == 0)){
            nodata.setVisibility(View.VISIBLE);
            // The grid still shows the removed favourites until its adapter goes.
            gridview_imagetext.setAdapter(null);
        }else{
            fvimages.clear();
            fvimages = new ArrayList<String>(set);

            gridview_imagetext = (GridView) findViewById(R.id.gridview_imagetext);
            FavouriteWall favouriteWallAdapter = new FavouriteWall(FavoriteActivity.this, fvimages,0);
            gridview_imagetext.setAdapter(favouriteWallAdapter);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first; MainActivity is then opened the same way as from the
        // back icon.
        super.onBackPressed();
        Intent myintent = new Intent(FavoriteActivity.this, MainActivity.class);
        myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        myintent.putExtra("cur_tab",getIntent().getStringExtra("cur_tab"));
        startActivity(myintent);
    }
}
