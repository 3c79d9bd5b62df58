/*
 * Drives the favourites screen, and the viewer opened from it, under Robolectric with native
 * graphics so images decode to real pixels. Favourites are written with App.store before
 * App.start, so Start loads them into fvimages. The helpers open a favourite through the heart
 * with ads off and check that the viewer receives its position and ss 1. remove unlikes the shown
 * wallpaper, then checks the pager, the list, the stored set and that save and set-wallpaper act
 * on the wallpaper now shown, comparing images by their top-left pixel.
 */
package com.example.jsquare.a3dwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;

/** The favourites screen, and the viewer opened from it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavouritesTest {
    /**
     * The top-left pixel serves as an image fingerprint, so these checks rely on the served
     * wallpapers differing there.
     */
    private static int corner(Bitmap bitmap) {
        return bitmap.getPixel(0, 0);
    }

    private static int corner(File png) throws IOException {
        byte[] data = Files.readAllBytes(png.toPath());
        return corner(BitmapFactory.decodeByteArray(data, 0, data.length));
    }

    /**
     * Returns the intent instead of opening it, so a test can build the activity with its own
     * controller.
     */
    private static Intent heart(MainActivity main) {
        main.findViewById(R.id.heart).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps a favourite and opens the viewer at it. */
    private static ImageviewActivtiy open(FavoriteActivity favourites, int pos) {
        GridView grid = favourites.findViewById(R.id.gridview_imagetext);
        grid.getChildAt(pos).findViewById(R.id.gridview_image1).performClick();
        ImageviewActivtiy viewer = App.next(favourites, ImageviewActivtiy.class);
        // ss is 1 for a viewer opened from favourites; TapTest sees 0 for one opened from the main
        // screen.
        assertEquals(pos, viewer.getIntent().getIntExtra("pos", -1));
        assertEquals(1, viewer.getIntent().getIntExtra("ss", -1));
        return viewer;
    }

    private static ImageviewActivtiy openFavourite(int pos) {
        MainActivity main = App.start();
        // Set after App.start, because Start's onCreate sets ads to true for admob; with it off, a
        // tap opens the viewer without waiting for an interstitial.
        Start.ads = false;
        main.findViewById(R.id.heart).performClick();
        return open(App.next(main, FavoriteActivity.class), pos);
    }

    /** Removes the viewer's current favourite and checks what it shows next. */
    private static void remove(ImageviewActivtiy viewer, int shown) throws IOException {
        // On a wallpaper that is already a favourite, the heart removes it.
        viewer.findViewById(R.id.imgfav).performClick();
        ViewPager pager = viewer.findViewById(R.id.wallpager);
        assertEquals(FavoriteActivity.fvimages.size(), pager.getAdapter().getCount());
        assertEquals(shown, pager.getCurrentItem());
        // After removal the viewer shows whichever entry now sits at the shown index. With three
        // stored, removing index 1 slides the old index 2 down to 1; with two stored, removing the
        // last one steps back to index 0.
        assertEquals(FavoriteActivity.fvimages.get(shown), viewer.str_wallurl);
        assertEquals(new HashSet<>(FavoriteActivity.fvimages), App.stored());
        // Save and set wallpaper act on the wallpaper shown.
        int colour = corner(new File("stubs/wallpapers", Uri.parse(viewer.str_wallurl).getLastPathSegment()));
        viewer.findViewById(R.id.imgdownload).performClick();
        App.until(() -> "Image Saved".equals(ShadowToast.getTextOfLatestToast()));
        // Taking the first entry assumes the folder holds only this save.
        File saved = App.folder().listFiles()[0];
        assertEquals(colour, corner(saved));
        // Set wallpaper is tapped only once the hidden image view holds the shown wallpaper, so
        // its result can be compared by colour.
        App.until(() -> corner(((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.iv_hide_wall)).getDrawable()).getBitmap()) == colour);
        viewer.findViewById(R.id.imgshare).performClick();
        assertEquals(colour, corner(shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM)));
    }

    @Test
    public void theFavouritesScreenShowsNodataOrTheLikedWallpapersAndBackKeepsTheTab() {
        MainActivity main = App.start();
        Start.ads = false;
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        // App.start empties fvimages and nothing is stored, so the screen shows nodata. The AdMob
        // banner is still added with ads off.
        FavoriteActivity empty = Robolectric.buildActivity(FavoriteActivity.class, heart(main)).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.nodata).getVisibility());
        assertTrue(((ViewGroup) empty.findViewById(R.id.adMobView)).getChildAt(0)
                instanceof com.google.android.gms.ads.AdView);
        // Back starts MainActivity with the tab it came from, here 2.
        empty.onBackPressed();
        assertEquals(2, ((ViewPager) App.next(empty, MainActivity.class).findViewById(R.id.pager)).getCurrentItem());

        // Likes abstract2.png from the abstract tab, then opens a new favourites screen from the
        // same main activity.
        App.open(main, 4, 1).findViewById(R.id.imgfav).performClick();
        FavoriteActivity favourites = Robolectric.buildActivity(FavoriteActivity.class, heart(main)).setup().get();
        assertEquals(View.GONE, favourites.findViewById(R.id.nodata).getVisibility());
        GridView grid = favourites.findViewById(R.id.gridview_imagetext);
        assertEquals(1, grid.getAdapter().getCount());
        // Waits for the image loader to put a drawable into the one cell.
        App.until(() -> ((ImageView) grid.getChildAt(0).findViewById(R.id.gridview_image1)).getDrawable() != null);
    }

    @Test
    public void aTappedFavouriteOpensTheViewerOverTheFavourites() {
        // Both are stored before start, so the viewer opens at index 1 of a two-page list and
        // shows the dislike icon for a current favourite.
        App.store("threed1.png", "quotes2.png");
        ImageviewActivtiy viewer = openFavourite(1);
        ViewPager pager = viewer.findViewById(R.id.wallpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(FavoriteActivity.fvimages.get(1), viewer.str_wallurl);
        assertEquals(R.drawable.dislike,
                shadowOf(((ImageView) viewer.findViewById(R.id.imgfav)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void removingAMiddleFavouriteShowsTheNextOne() throws IOException {
        App.store("threed1.png", "daily1.png", "abstract2.png");
        // A middle item is removed, so index 1 now shows the entry that followed it.
        remove(openFavourite(1), 1);
        assertEquals(2, App.stored().size());
    }

    @Test
    public void removingTheLastFavouriteShowsTheOneBefore() throws IOException {
        App.store("threed1.png", "daily1.png");
        // The last of two is removed, so the viewer steps back to index 0.
        remove(openFavourite(1), 0);
        assertEquals(1, App.stored().size());
    }

    @Test
    public void removingTheOnlyFavouriteClosesTheViewerAndTheScreenShowsNodata() {
        App.store("painting1.png");
        MainActivity main = App.start();
        Start.ads = false;
        ActivityController<FavoriteActivity> screen =
                Robolectric.buildActivity(FavoriteActivity.class, heart(main)).setup();
        ImageviewActivtiy viewer = open(screen.get(), 0);
        // The screen is paused and stopped as it would be under the viewer, then restarted after
        // the removal; it must then reflect the emptied list.
        screen.pause().stop();
        viewer.findViewById(R.id.imgfav).performClick();
        // Removing the only favourite finishes the viewer and leaves an empty stored set, not a
        // missing one.
        assertTrue(viewer.isFinishing());
        assertEquals(new HashSet<String>(), App.stored());
        screen.restart().start().resume();
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.nodata).getVisibility());
        assertEquals(0, ((GridView) screen.get().findViewById(R.id.gridview_imagetext)).getChildCount());
    }
}
