/*
 * Opens the viewer from a main-screen cell with ads off. Checks paging with the arrow buttons, the
 * blur image and banner, and the favourite toggle against SharedPreferences. Also checks that
 * share writes sample_wallpaper.png and offers it through a chooser, that set wallpaper reaches
 * WallpaperManager, and that save asks for storage and writes a timestamped file. A page whose
 * image fails to load makes all three report nothing or an error.
 */
package com.example.jsquare.a3dwallpaper;

import static com.example.jsquare.a3dwallpaper.App.BASE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/** The viewer opened from a tap on the main screen, with ads off. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    private static ImageviewActivtiy open(int tab, int pos) {
        MainActivity main = App.start();
        // Set after App.start, since Start turns ads on for admob.
        Start.ads = false;
        return App.open(main, tab, pos);
    }

    /**
     * Identifies the heart icon by the resource it was created from: like means not a favourite,
     * dislike means a favourite.
     */
    private static int icon(ImageviewActivtiy viewer) {
        return shadowOf(((ImageView) viewer.findViewById(R.id.imgfav)).getDrawable()).getCreatedFromResId();
    }

    /** Waits until the page's image is loaded, which share and set wallpaper take. */
    private static void loaded(ImageviewActivtiy viewer) {
        App.until(() -> viewer.imageload && ((ImageView) viewer.findViewById(R.id.iv_hide_wall)).getDrawable() != null);
    }

    @Test
    public void theViewerPagesTheTappedListFromItsPositionWithABanner() {
        // Quotes tab, cell 1. The arrows move the page by one, and str_wallurl follows the page
        // shown.
        ImageviewActivtiy viewer = open(3, 1);
        ViewPager pager = viewer.findViewById(R.id.wallpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        viewer.findViewById(R.id.imgleft).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(BASE + "quotes1.png", viewer.str_wallurl);
        viewer.findViewById(R.id.imgright).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(BASE + "quotes2.png", viewer.str_wallurl);
        App.until(() -> ((ImageView) viewer.findViewById(R.id.BlurView)).getDrawable() != null);
        // Each blur releases its RenderScript objects.
        App.until(() -> ShadowCloseGuard.getErrors().stream()
                .noneMatch(open -> Arrays.toString(open.getStackTrace()).contains("renderscript")));
        TextView banner = (TextView) ((ViewGroup) viewer.findViewById(R.id.adMobView)).getChildAt(0);
        assertTrue(banner instanceof com.google.android.gms.ads.AdView);
        assertEquals("Ad", banner.getText().toString());
    }

    @Test
    public void theHeartTogglesTheFavouriteAndKeepsTheStoredOnes() {
        // One tap stores the URL and the next removes it, leaving an empty set rather than a
        // missing one.
        ImageviewActivtiy viewer = open(0, 0);
        assertEquals(R.drawable.like, icon(viewer));
        viewer.findViewById(R.id.imgfav).performClick();
        assertEquals(R.drawable.dislike, icon(viewer));
        assertEquals(Collections.singleton(BASE + "threed1.png"), App.stored());
        viewer.findViewById(R.id.imgfav).performClick();
        assertEquals(R.drawable.like, icon(viewer));
        assertEquals(Collections.emptySet(), App.stored());
    }

    @Test
    public void aFavouriteStoredBeforeTheStartShowsAsOneAndStaysWhenAnotherIsLiked() {
        App.store("daily2.png");
        ImageviewActivtiy viewer = open(1, 1);
        // daily2.png was stored before start, so it opens as a favourite. Liking daily1.png adds
        // to the set without dropping it.
        assertEquals(R.drawable.dislike, icon(viewer));
        viewer.findViewById(R.id.imgleft).performClick();
        assertEquals(R.drawable.like, icon(viewer));
        viewer.findViewById(R.id.imgfav).performClick();
        assertEquals(new HashSet<>(Arrays.asList(BASE + "daily1.png", BASE + "daily2.png")), App.stored());
    }

    @Test
    public void shareWritesTheImageAndOffersIt() {
        ImageviewActivtiy viewer = open(4, 1);
        loaded(viewer);
        // Share writes the loaded image to a fixed file name and wraps an ACTION_SEND carrying
        // that file's Uri in a chooser.
        viewer.findViewById(R.id.imgwhatsapp).performClick();
        File file = new File(App.folder(), "sample_wallpaper.png");
        assertTrue(file.length() > 0);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setWallpaperHandsTheImageToTheWallpaperManager() {
        ImageviewActivtiy viewer = open(2, 0);
        loaded(viewer);
        // imgshare sets the loaded image as the system wallpaper and toasts on success.
        viewer.findViewById(R.id.imgshare).performClick();
        Bitmap set = shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(set);
        assertEquals(400, set.getHeight());
        assertEquals("Set Image to Wallpaper Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveDownloadsThePageAndAsksForStorage() {
        ImageviewActivtiy viewer = open(0, 1);
        // Save both asks for write permission and downloads the page. The file name is Wallpaper,
        // eight digits, an underscore, six digits and .png.
        viewer.findViewById(R.id.imgdownload).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(viewer).getLastRequestedPermission().requestedPermissions[0]);
        App.until(() -> "Image Saved".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = App.folder().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Wallpaper\\d{8}_\\d{6}\\.png"));
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void onAPageWhoseImageFailsShareSetAndSaveReportAnError() {
        MainActivity main = App.start();
        Start.ads = false;
        // The second threed URL is replaced before the tap, so moving right from the loaded first
        // page reaches a page whose image cannot load.
        Start.videolist.set(1, BASE + "missing.png");
        ImageviewActivtiy viewer = App.open(main, 0, 0);
        loaded(viewer);
        viewer.findViewById(R.id.imgright).performClick();
        viewer.findViewById(R.id.imgwhatsapp).performClick();
        assertFalse(new File(App.folder(), "sample_wallpaper.png").exists());
        viewer.findViewById(R.id.imgshare).performClick();
        assertNull(shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Cleared so the wait below sees only the toast from save, which is the error message and
        // leaves no file.
        ShadowToast.reset();
        viewer.findViewById(R.id.imgdownload).performClick();
        App.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error occured. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertFalse(App.folder().exists() && App.folder().listFiles().length > 0);
    }
}
