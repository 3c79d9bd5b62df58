package com.example.jsquare.a3dwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.AdRequest;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final String BASE = "http://127.0.0.1:8642/";

    @Test
    public void startFillsTheListsAndSettingsLoadsFavouritesAndOpensMain() {
        RuntimeEnvironment.getApplication().getSharedPreferences("fvritwall", Context.MODE_PRIVATE).edit()
                .putStringSet("userwall", new HashSet<>(Collections.singleton(BASE + "daily2.png"))).commit();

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
        assertEquals(Collections.singletonList(BASE + "daily2.png"), FavoriteActivity.fvimages);
        App.until(Start.interstitialAd1::isLoaded);
    }

    @Test
    public void anInterstitialThatFailsToLoadTurnsAdsOff() {
        App.start();
        Start.interstitialAd1.setAdUnitId("");
        Start.interstitialAd1.loadAd(new AdRequest.Builder().build());
        App.until(() -> !Start.ads);
        assertFalse(Start.interstitialAd1.isLoaded());
    }
}
