/*
 * Runs once at launch with no layout. Each wallpaper list is cleared and refilled from a string
 * array, the ad settings are copied into static fields, and one interstitial of the chosen network
 * is created and starts loading. All state is static, so other classes read the lists, counters
 * and ad objects directly; they hold launch values only after this onCreate has run. Stored
 * favourites then replace FavoriteActivity.fvimages, MainActivity is started, and this activity
 * finishes so back never returns to it.
 */
package com.example.jsquare.a3dwallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Set;

/**
 * Launcher. Fills the five wallpaper lists and the ad settings from res/values/settings.xml,
 * prepares the interstitial of the chosen adtype, loads the stored favourites and opens
 * MainActivity.
 */
public class Start extends AppCompatActivity {
    /**
     * Index matches the tab: videolist is threedwallpaper, 1 daily, 2 painting, 3 quotes, 4
     * abstract.
     */
    public static ArrayList<String> videolist = new ArrayList<>();
    public static ArrayList<String> videolist1 = new ArrayList<>();
    public static ArrayList<String> videolist2 = new ArrayList<>();
    public static ArrayList<String> videolist3 = new ArrayList<>();
    public static ArrayList<String> videolist4 = new ArrayList<>();
    /**
     * Any adtype other than the two network names leaves both interstitials null and ads false.
     */
    public static String adtype = "", fbanner, gbanner;
    // ads is true only for "facebook" or "admob"; a failed interstitial load turns it off.
    public static boolean ads;
    // An interstitial is shown on every counter-th tap; increment counts the taps since.
    public static int counter, increment = 1;
    /**
     * Created only when adtype is "facebook"; interstitialAd1 only when it is "admob".
     */
    public static com.facebook.ads.InterstitialAd interstitialAd;
    public static InterstitialAd interstitialAd1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        fill(videolist, R.array.threedwallpaper);
        fill(videolist1, R.array.dailywallpaper);
        fill(videolist2, R.array.paintingwallpaper);
        fill(videolist3, R.array.quateswallpaper);
        fill(videolist4, R.array.abstractwallpaper);

        adtype = getString(R.string.adtype);
        fbanner = getString(R.string.fbanner);
        gbanner = getString(R.string.gbanner);
        counter = getResources().getInteger(R.integer.counter);
        // Reset on every launch so the tap count starts over, even though the static value
        // survives in the process.
        increment = 1;
        ads = adtype.equals("facebook") || adtype.equals("admob");
        if (adtype.equals("facebook")) {
            interstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.finterstitial));
            // After a dismissal the ad is reloaded so the next counter-th tap has one ready. An
            // error leaves ads off until Start runs again.
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    ads = false;
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    interstitialAd.loadAd();
                }
            });
            interstitialAd.loadAd();
        } else if (adtype.equals("admob")) {
            interstitialAd1 = new InterstitialAd(this);
            interstitialAd1.setAdUnitId(getString(R.string.ginterstitial));
            // Same cycle for AdMob: a close triggers a fresh request, and a failed load turns ads
            // off.
            interstitialAd1.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    ads = false;
                }

                @Override
                public void onAdClosed() {
                    interstitialAd1.loadAd(new AdRequest.Builder().build());
                }
            });
            interstitialAd1.loadAd(new AdRequest.Builder().build());
        }

        // The viewer reads and rewrites the stored set through this list.
        SharedPreferences sp = getSharedPreferences("fvritwall", Context.MODE_PRIVATE);
        // With nothing saved, the null default leaves fvimages as it was. A Set has no order, so
        // the list's order is whatever the set iterates.
        Set<String> set = sp.getStringSet("userwall", null);
        if (set != null) {
            FavoriteActivity.fvimages = new ArrayList<String>(set);
        }

        startActivity(new Intent(Start.this, MainActivity.class));
        // Finishing keeps Start off the back stack.
        finish();
    }

    /**
     * Clearing first keeps a second launch in the same process from doubling the list. For
     * example, with base_url set to App.BASE, the name threed1.png becomes BASE + "threed1.png".
     */
    private void fill(ArrayList<String> list, int names) {
        list.clear();
        for (String name : getResources().getStringArray(names)) {
            list.add(getString(R.string.base_url) + name);
        }
    }
}
