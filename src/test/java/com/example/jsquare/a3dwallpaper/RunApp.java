package com.example.jsquare.a3dwallpaper;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Not a test: the README's launcher. Starts the app from Start under Robolectric and prints what
 * each tab of the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        MainActivity main = App.start();
        ViewPager pager = main.findViewById(R.id.pager);
        Field urls = VideoAdapter.class.getDeclaredField("gridViewImageId");
        urls.setAccessible(true);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            System.out.println(pager.getAdapter().getPageTitle(i) + ": " + urls.get(App.grid(main, i).getAdapter()));
        }
    }
}
