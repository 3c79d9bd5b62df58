/*
 * Checks Start against settings.xml: each list is base_url plus two names, adtype admob, counter
 * 3, a stored favourite loaded into fvimages, and an AdMob interstitial that finishes loading. A
 * failed load turns ads off.
 */
package com.example.jsquare.a3dwallpaper;

import static com.example.jsquare.a3dwallpaper.App.BASE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.ads.AdRequest;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startFillsTheListsAndSettingsLoadsFavouritesAndOpensMain() {
        App.store("daily2.png");

        App.start();

        assertEquals(Arrays.asList(BASE + "threed1.png", BASE + "threed2.png"), Start.videolist);
        assertEquals(Arrays.asList(BASE + "daily1.png", BASE + "daily2.png"), Start.videolist1);
        assertEquals(Arrays.asList(BASE + "painting1.png", BASE + "painting2.png"), Start.videolist2);
        assertEquals(Arrays.asList(BASE + "quotes1.png", BASE + "quotes2.png"), Start.videolist3);
        assertEquals(Arrays.asList(BASE + "abstract1.png", BASE + "abstract2.png"), Start.videolist4);
        assertEquals("admob", Start.adtype);
        assertEquals(3, Start.counter);
        assertEquals(1, Start.increment);
        assertTrue(Start.ads);
        // Loaded from the set written before start, through Start's SharedPreferences read.
        assertEquals(Collections.singletonList(BASE + "daily2.png"), FavoriteActivity.fvimages);
        App.until(Start.interstitialAd1::isLoaded);
    }

    @Test
    public void anInterstitialThatFailsToLoadTurnsAdsOff() {
        App.start();
        // An empty ad unit id makes the reload fail, which calls onAdFailedToLoad and clears ads.
        Start.interstitialAd1.setAdUnitId("");
        Start.interstitialAd1.loadAd(new AdRequest.Builder().build());
        App.until(() -> !Start.ads);
        assertFalse(Start.interstitialAd1.isLoaded());
    }
}
