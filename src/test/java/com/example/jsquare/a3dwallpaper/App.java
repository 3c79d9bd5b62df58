package com.example.jsquare.a3dwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** Runs the app as a user does: from Start, following each intent an activity starts. */
final class App {
    /** Where the wallpaper stand-in is served: base_url in settings.xml. */
    static final String BASE = "http://127.0.0.1:8642/";

    private App() {
    }

    static MainActivity start() {
        // A new process: nothing is left in memory from an earlier run.
        FavoriteActivity.fvimages = new ArrayList<>();
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        return next(start, MainActivity.class);
    }

    /** Stores favourites, by file name, where the viewer keeps them. */
    static void store(String... names) {
        Set<String> set = new HashSet<>();
        for (String name : names) {
            set.add(BASE + name);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("fvritwall", Context.MODE_PRIVATE).edit()
                .putStringSet("userwall", set).commit();
    }

    static Set<String> stored() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("fvritwall", Context.MODE_PRIVATE)
                .getStringSet("userwall", null);
    }

    /** The folder on this test's external storage where share and save write. */
    static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "3D Wallpaper/ Wallpaper");
    }

    /** Opens the activity that from started last, after checking that it is of the given type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The grid of the main screen's tab, shown. */
    static GridView grid(MainActivity main, int tab) {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab)
                .getView().findViewById(R.id.gridview_imagetexts);
    }

    /** Taps a cell of a tab's grid and opens the viewer it starts. */
    static ImageviewActivtiy open(MainActivity main, int tab, int pos) {
        grid(main, tab).getChildAt(pos).findViewById(R.id.gridview_image1).performClick();
        return next(main, ImageviewActivtiy.class);
    }

    /** Lets the main looper and Picasso's threads run until done holds, for 10 s at most. */
    static void until(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
