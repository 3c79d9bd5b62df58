/*
 * Checks the main screen: five titled tabs whose grids show two cells each, with a cell's progress
 * views hidden once its image loads. Also checks that the heart and the favourites back button
 * keep the current tab, and that back opens ExitActivity.
 */
package com.example.jsquare.a3dwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void theFiveTabsShowTheirListsAndALoadedImageHidesItsProgress() {
        MainActivity main = App.start();
        ViewPager pager = main.findViewById(R.id.pager);
        String[] titles = {"3D", "Daily", "Painting", "Quotes", "Abstract"};
        assertEquals(5, pager.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
            // Each tab's grid holds one cell per name in its array, two here.
            assertEquals(2, App.grid(main, i).getAdapter().getCount());
        }
        View cell = App.grid(main, 0).getChildAt(0);
        // Waits for the image load, after which both the progress bar and the wait text are gone.
        App.until(() -> cell.findViewById(R.id.homeprogress).getVisibility() == View.GONE);
        assertEquals(View.GONE, cell.findViewById(R.id.txtwait).getVisibility());
    }

    @Test
    public void theHeartOpensFavouritesWhichComesBackOnTheSameTab() {
        MainActivity main = App.start();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(3);
        main.findViewById(R.id.heart).performClick();
        FavoriteActivity favourites = App.next(main, FavoriteActivity.class);
        // The tab travels as the string "3", not as an int extra.
        assertEquals("3", favourites.getIntent().getStringExtra("cur_tab"));

        // The favourites back button starts a new MainActivity with cur_tab, which reselects page
        // 3.
        favourites.findViewById(R.id.back).performClick();
        MainActivity back = App.next(favourites, MainActivity.class);
        assertEquals(3, ((ViewPager) back.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void backOpensExitWhichIgnoresBackAndClosesAfterThreeSeconds() {
        MainActivity main = App.start();
        main.onBackPressed();
        ExitActivity exit = App.next(main, ExitActivity.class);
        exit.onBackPressed();
        // Back on ExitActivity is ignored. 2.9 s is not enough to finish it; another 0.2 s passes
        // the 3 s mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(exit.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(exit.isFinishing());
    }
}
