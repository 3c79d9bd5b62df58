/*
 * Taps cells on the main screen and checks the resulting viewer intent: the tapped position, ss 0
 * and typ set to the tab index. The cases cover ads off, the AdMob counter cycle, and Facebook
 * both with a loaded ad and while polling for one.
 */
package com.example.jsquare.a3dwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A tap on a main-screen cell goes through VideoAdapter.checkads to the viewer. */
@RunWith(RobolectricTestRunner.class)
public class TapTest {
    private static View cell(MainActivity main, int tab, int pos) {
        return App.grid(main, tab).getChildAt(pos).findViewById(R.id.gridview_image1);
    }

    private static void assertViewer(MainActivity main, int pos, int typ) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageviewActivtiy.class.getName(), intent.getComponent().getClassName());
        assertEquals(pos, intent.getIntExtra("pos", -1));
        assertEquals(0, intent.getIntExtra("ss", -1));
        assertEquals(typ, intent.getIntExtra("typ", -1));
    }

    @Test
    public void withAdsOffATapShowsTheDialogAndOpensTheViewerAtOnce() {
        MainActivity main = App.start();
        // With ads off, the progress dialog is created but is not showing, and the viewer starts
        // on the same tap.
        Start.ads = false;
        cell(main, 2, 1).performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Showing ads Please wait....", shadowOf(dialog).getMessage());
        assertFalse(dialog.isShowing());
        assertViewer(main, 1, 2);
    }

    @Test
    public void admobShowsTheInterstitialOnTheCounterthTapOnceItHasLoaded() {
        MainActivity main = App.start();
        // counter is 3, so taps one and two open the viewer directly and move increment from 1 to
        // 2 to 3.
        cell(main, 0, 0).performClick();
        assertViewer(main, 0, 0);
        assertEquals(2, Start.increment);
        cell(main, 0, 1).performClick();
        assertViewer(main, 1, 0);
        assertEquals(3, Start.increment);
        assertFalse(Start.interstitialAd1.isLoaded());

        // The third tap reaches the counter. The dialog shows and no viewer starts until the
        // interstitial has loaded, been shown and closed; the close resets increment to 1 and
        // opens the viewer.
        cell(main, 0, 0).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        App.until(() -> Start.increment == 1);
        assertViewer(main, 0, 0);
        assertEquals(1, Start.increment);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Shown and closed, it is loaded again for the next round.
        assertFalse(Start.interstitialAd1.isLoaded());
        App.until(Start.interstitialAd1::isLoaded);
    }

    @Test
    public void facebookShowsALoadedAdAtOnceAndStopsPollingWhenAdsTurnOff() {
        MainActivity main = App.start();
        // Switches to Facebook with a loaded ad and increment at counter. The tap shows the ad at
        // once, uses it up and resets increment to 1.
        Start.adtype = "facebook";
        Start.interstitialAd = new com.facebook.ads.InterstitialAd(main, "placement");
        Start.interstitialAd.loadAd();
        App.until(Start.interstitialAd::isAdLoaded);
        Start.increment = Start.counter;
        cell(main, 3, 1).performClick();
        assertViewer(main, 1, 3);
        assertFalse(Start.interstitialAd.isAdLoaded());
        assertEquals(1, Start.increment);

        Start.increment = Start.counter;
        // With no loaded ad the tap keeps waiting, and nothing opens within 1 s. Turning ads off
        // lets the next check open the viewer within 0.5 s and dismiss the dialog.
        cell(main, 3, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(main).getNextStartedActivity());
        Start.ads = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertViewer(main, 0, 3);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
