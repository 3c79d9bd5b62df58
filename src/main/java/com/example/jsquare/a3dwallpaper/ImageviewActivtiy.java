/*
 * Shows a full-screen, swipeable pager of wallpaper image URLs, with share, set-as-wallpaper, save
 * and favorite actions for the page in view. onCreate picks the list: either its own copy of one
 * of the Start lists or the shared FavoriteActivity.fvimages itself, chosen by the "ss" intent
 * extra. Most of the rest is wired there too: a page-change listener keeps page, str_wallurl and
 * favState in step with the selection, reloads a blurred backdrop through BlurTransformation, and
 * loads a full-size copy into the hidden iv_gone. Share and set-wallpaper read their bitmap from
 * iv_gone, while save fetches the current URL again through DownloadImageTask and writes a PNG to
 * external storage. Each favorite toggle rewrites fvimages and the "userwall" string set in the
 * "fvritwall" preferences from the same HashSet, so the two hold the same URLs afterwards.
 */
package com.example.jsquare.a3dwallpaper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ImageviewActivtiy extends AppCompatActivity{
    /**
     * 1 means the current URL is not in fvimages and a tap adds it; 0 means it is there and a tap
     * removes it. It is set on every page selection and after every toggle.
     */
    int favState;
    ProgressDialog dialog;
    /**
     * iv_gone holds the full-size bitmap of the current page for share and set-wallpaper, and
     * BlurView shows its blurred version; the rest are the tap targets wired in onCreate.
     */
    ImageView iv_gone, imgfav, tempimg, BlurView, rl_left_wall, rl_right_wall, rl_set_wall, rl_download_wall, rl_share_wall;
    /**
     * URL of the selected page in whichever list is shown; the favorite toggle adds or removes
     * exactly this string.
     */
    String str_wallurl;
    /**
     * Gates sharing. It starts false and is set to true by the first successful full-size load,
     * either in a pager page or in iv_gone after a page change, and nothing here sets it back to
     * false.
     */
    boolean imageload = false;
    /**
     * Index of the selected page, used by save and by favorite removal to index the shown list.
     */
    int  counter = 0,page = 1;
    Animation bubble;
    Typeface typeface;
    ViewPager wallpager;
    public static final String EXTRA_RESPONSES = "1";
    /**
     * 0 shows arrImagePackage; any other value of the "ss" extra shows FavoriteActivity.fvimages.
     */
    int type;
    RelativeLayout rl_pb;
    /**
     * Request code passed with the permission request, so the answer can be matched to it.
     */
    private int STORAGE_PERMISSION_CODE = 23;
    int cnt = 1;
    /**
     * This activity's own copy of one Start list, so the pager is unaffected by later changes to
     * the source list.
     */
    ArrayList<String> arrImagePackage = new ArrayList<>();

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview_activtiy);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Banner type comes from Start.adtype: a Facebook banner for "facebook", an AdMob banner
        // for "admob", and for any other value adMobView stays empty.
        if (Start.adtype.equals("facebook")){
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Start.fbanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adMobView);
            adContainer.addView(adView);
            adView.loadAd();
        }
        else if (Start.adtype.equals("admob")){
            RelativeLayout ll = (RelativeLayout) findViewById(R.id.adMobView);
            com.google.android.gms.ads.AdView adview = new com.google.android.gms.ads.AdView(this);
            adview.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adview.setAdUnitId(Start.gbanner);
            ll.addView(adview);
            AdRequest adrequest = new AdRequest.Builder().build();
            adview.loadAd(adrequest);
        }

        rl_pb = (RelativeLayout) findViewById(R.id.rl_pb);
        iv_gone = (ImageView) findViewById(R.id.iv_hide_wall);
        imgfav = (ImageView) findViewById(R.id.imgfav);
        wallpager = (ViewPager) findViewById(R.id.wallpager);
        tempimg = (ImageView) findViewById(R.id.tempimg);
        rl_left_wall = (ImageView) findViewById(R.id.imgleft);
        rl_right_wall = (ImageView) findViewById(R.id.imgright);
        rl_set_wall = (ImageView) findViewById(R.id.imgshare);
        rl_download_wall = (ImageView) findViewById(R.id.imgdownload);
        rl_share_wall = (ImageView) findViewById(R.id.imgwhatsapp);
        BlurView = (ImageView) findViewById(R.id.BlurView);
        // pos is the page to open on. typ picks which Start list is copied, and a typ outside 0 to
        // 4 leaves arrImagePackage empty.
        int pos = getIntent().getIntExtra("pos", 0);
        int typ = getIntent().getIntExtra("typ", 0);
        if (typ == 0) {
            arrImagePackage.clear();
            arrImagePackage.addAll(Start.videolist);
        } else if (typ == 1) {
            arrImagePackage.clear();
            arrImagePackage.addAll(Start.videolist1);
        } else if (typ == 2) {
            arrImagePackage.clear();
            arrImagePackage.addAll(Start.videolist2);
        } else if (typ == 3) {
            arrImagePackage.clear();
            arrImagePackage.addAll(Start.videolist3);
        } else if (typ == 4) {
            arrImagePackage.clear();
            arrImagePackage.addAll(Start.videolist4);
        }

        // In favorites mode the adapter gets fvimages itself, not a copy, so removing favorites
        // below changes what its pages read.
        type = getIntent().getIntExtra("ss", 0);
        if (type == 0){
            wallpager.setAdapter(new ViewPagerAdapter(this, arrImagePackage));
        }
        else {
            wallpager.setAdapter(new ViewPagerAdapter(this, FavoriteActivity.fvimages));
        }




        // The page listener is only attached further down, so this first selection reaches no
        // listener; page is set by hand, and the block after the listener repeats its work.
        wallpager.setCurrentItem(pos);
        page = pos;

        // The backdrop and the hidden full-size copy for the starting page. The callbacks are
        // empty, so imageload is not set by these loads.
        if(type == 0){
            Picasso.with(ImageviewActivtiy.this).load(arrImagePackage.get(pos)).transform(new BlurTransformation(this)).into(BlurView);
            Picasso.with(ImageviewActivtiy.this).load(arrImagePackage.get(pos)).into(iv_gone, new Callback() {
                @Override
                public void onSuccess() {}
                @Override
                public void onError() {}
            });
        }
        else {
            Picasso.with(ImageviewActivtiy.this).load(FavoriteActivity.fvimages.get(pos)).transform(new BlurTransformation(this)).into(BlurView);
            Picasso.with(ImageviewActivtiy.this).load(FavoriteActivity.fvimages.get(pos)).into(iv_gone, new Callback() {
                @Override
                public void onSuccess() { }
                @Override
                public void onError() {}
            });

            // When a non-empty set is stored, fvimages is refilled from it in the set's iteration
            // order. When nothing is stored, only the icon is set, and the membership check after
            // the listener sets it again.
            SharedPreferences pref = getSharedPreferences("fvritwall", Activity.MODE_PRIVATE);
            Set<String> spv = pref.getStringSet("userwall", null);
            if (spv == null || spv.size() == 0) {
                imgfav.setImageResource(R.drawable.like);
            }else {
                FavoriteActivity.fvimages.clear();
                FavoriteActivity.fvimages.addAll(spv);
            }
        }
        // Left and right step one page. ViewPager clamps the index, so on the first or last page
        // the tap does nothing.
        rl_left_wall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = wallpager.getCurrentItem();
                wallpager.setCurrentItem(pos - 1);
            }
        });
        rl_right_wall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = wallpager.getCurrentItem();
                wallpager.setCurrentItem(pos + 1);
            }
        });
        wallpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Each selection updates page, str_wallurl, the backdrop and the favorite state, then
            // reloads iv_gone so that share and set-wallpaper use the newly shown image.
            @Override
            public void onPageSelected(int position) {
                page = position;
                if(type == 0){
                    Picasso.with(ImageviewActivtiy.this).load(arrImagePackage.get(position)).transform(new BlurTransformation(ImageviewActivtiy.this)).into(BlurView);
                    str_wallurl = arrImagePackage.get(page);
                }
                else {
                    Picasso.with(ImageviewActivtiy.this).load(FavoriteActivity.fvimages.get(position)).transform(new BlurTransformation(ImageviewActivtiy.this)).into(BlurView);
                    str_wallurl = FavoriteActivity.fvimages.get(page);
                }
                // A URL found in fvimages shows the dislike icon, so the next tap removes it;
                // otherwise the like icon shows and the next tap adds it.
                if (FavoriteActivity.fvimages.contains(str_wallurl)) {
                    imgfav.setImageResource(R.drawable.dislike);
                    favState = 0;
                } else {
                    imgfav.setImageResource(R.drawable.like);
                    favState = 1;
                }

                Picasso.with(ImageviewActivtiy.this).load(str_wallurl).into(iv_gone, new Callback() {
                    @Override
                    public void onSuccess() { imageload = true; }
                    @Override
                    public void onError() {}
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // This repeats the listener's work for the starting page, so str_wallurl and favState are
        // valid before the first tap or swipe.
        if(type == 0){
            Picasso.with(ImageviewActivtiy.this).load(arrImagePackage.get(page)).transform(new BlurTransformation(this)).into(BlurView);
            str_wallurl = arrImagePackage.get(page);
        }
        else {
            Picasso.with(ImageviewActivtiy.this).load(FavoriteActivity.fvimages.get(page)).transform(new BlurTransformation(this)).into(BlurView);
            str_wallurl = FavoriteActivity.fvimages.get(page);
        }
         if (FavoriteActivity.fvimages.contains(str_wallurl)) {
            imgfav.setImageResource(R.drawable.dislike);
             favState = 0;
        } else {
            imgfav.setImageResource(R.drawable.like);
            favState = 1;
        }

        // A tap adds or removes str_wallurl according to favState, and stores the result under
        // "userwall".
        imgfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is appended, then fvimages is rebuilt from a HashSet, which drops
                // duplicates and reorders the list. Example: with [a, b] and current a, the list
                // becomes [a, b, a], the set becomes {a, b}, and fvimages is refilled in set
                // order.
                if (favState == 1) {
                    imgfav.setImageResource(R.drawable.dislike);
                    FavoriteActivity.fvimages.add(str_wallurl);
                    SharedPreferences pref = getSharedPreferences("fvritwall", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    Set<String> set = new HashSet<String>();
                    set.addAll(FavoriteActivity.fvimages);
                    FavoriteActivity.fvimages.clear();
                    FavoriteActivity.fvimages.addAll(set);
                    editor.putStringSet("userwall", set);
                    editor.apply();
                    Log.d("storesharedPreferences", "" + set);
                    favState = 0;
                } else if (favState == 0) {
                    // In category mode the pager shows arrImagePackage, so removal only updates
                    // fvimages and the stored set, and the pages stay as they are.
                    if(type == 0){
                        ArrayList<String> joinedlist = new ArrayList<String>(FavoriteActivity.fvimages);
                        imgfav.setImageResource(R.drawable.like);
                        joinedlist.remove(str_wallurl);
                        SharedPreferences pref = getSharedPreferences("fvritwall", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        Set<String> set = new HashSet<String>();
                        set.addAll(joinedlist);
                        FavoriteActivity.fvimages.clear();
                        FavoriteActivity.fvimages.addAll(set);
                        editor.putStringSet("userwall", set);
                        editor.apply();
                        Log.d("storesharedPreferences", "" + set);
                        favState = 1;
                    }
                    else {
                        // In favorites mode the pager reads fvimages itself, so after removal the
                        // pages must be rebuilt.
                        ArrayList<String> joinedlist = new ArrayList<String>(FavoriteActivity.fvimages);
                        imgfav.setImageResource(R.drawable.like);
                        joinedlist.remove(str_wallurl);
                        SharedPreferences pref = getSharedPreferences("fvritwall", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        Set<String> set = new HashSet<String>();
                        set.addAll(joinedlist);
                        FavoriteActivity.fvimages.clear();
                        FavoriteActivity.fvimages.addAll(set);
                        editor.putStringSet("userwall", set);
                        editor.apply();
                        Log.d("storesharedPreferences", "" + set);
                        // Removing the last favorite leaves nothing to show, so the activity
                        // closes.
                        if(FavoriteActivity.fvimages.size() == 0){
                            finish();
                        }
                        else {
                            // A fresh adapter rebuilds the pages for the shorter list. If the last
                            // page was removed, page equals the new size and the view steps back
                            // one. Example: three favorites, page 2 removed, size becomes 2, so
                            // index 1 is shown. Otherwise the item that slid into index page is
                            // shown. The contains checks hold every time, since the URL comes from
                            // the list, so the icon stays dislike and favState stays 0.
                            wallpager.setAdapter(new ViewPagerAdapter(ImageviewActivtiy.this, FavoriteActivity.fvimages));
                            if(page == FavoriteActivity.fvimages.size()){
                                Picasso.with(ImageviewActivtiy.this).load(FavoriteActivity.fvimages.get(page-1)).transform(new BlurTransformation(ImageviewActivtiy.this)).into(BlurView);
                                str_wallurl = FavoriteActivity.fvimages.get(page-1);
                                if (FavoriteActivity.fvimages.contains(FavoriteActivity.fvimages.get(page-1))) {
                                    imgfav.setImageResource(R.drawable.dislike);
                                }
                                wallpager.setCurrentItem(page-1);
                            }
                            else {
                                Picasso.with(ImageviewActivtiy.this).load(FavoriteActivity.fvimages.get(page)).transform(new BlurTransformation(ImageviewActivtiy.this)).into(BlurView);
                                str_wallurl = FavoriteActivity.fvimages.get(page);
                                if (FavoriteActivity.fvimages.contains(FavoriteActivity.fvimages.get(page))) {
                                    imgfav.setImageResource(R.drawable.dislike);
                                }
                                wallpager.setCurrentItem(page);
                            }
                            // The new adapter starts at 0 and selecting 0 reports no page change,
                            // so page and the image that share and set take follow here.
                            page = wallpager.getCurrentItem();
                            // There is no callback here, so imageload keeps its current value.
                            Picasso.with(ImageviewActivtiy.this).load(str_wallurl).into(iv_gone);
                        }
                    }
                }
            }
        });

        // Nothing happens until some full-size image has loaded. The bitmap in iv_gone is written
        // as a PNG to a fixed file in the app's folder on external storage, and that file's Uri
        // goes to a share chooser.
        rl_share_wall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageload) {
                    if (!isReadStorageAllowed()) {
                        requestStoragePermission();
                    }
                    File sdCard = Environment.getExternalStorageDirectory();
                    File dir = new File(sdCard.getAbsolutePath() + "/"
                            + getResources().getString(R.string.app_name) + "/ Wallpaper/");
                    dir.mkdirs();
                    // The name is fixed, so each share overwrites the file from the previous
                    // share.
                    File file = new File(dir, "sample_wallpaper.png");
                    try {
                        // iv_gone has no drawable while the current page's image loads or after
                        // it failed; that lands in the catch below.
                        Bitmap bitmap = ((BitmapDrawable) iv_gone.getDrawable()).getBitmap();
                        final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        shareIntent.setType("image/png");
                        FileOutputStream out = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                        out.close();
                        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(file));
                        startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ImageviewActivtiy.this, "Error occured. Please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        rl_set_wall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WallpaperManager is obtained from the application context, and the bitmap comes
                // straight from iv_gone, with no network fetch.
                WallpaperManager myWallpaperManager
                        = WallpaperManager.getInstance(getApplicationContext());
                try {
                    // The toast is shown only if setBitmap did not throw. With no image in iv_gone yet
                    // (still loading or failed) getBitmap throws, and the error toast shows instead.
                    myWallpaperManager.setBitmap(((BitmapDrawable) iv_gone.getDrawable()).getBitmap());
                    Toast.makeText(ImageviewActivtiy.this, "Set Image to Wallpaper Successfully", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ImageviewActivtiy.this, "Error occured. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Save downloads the URL at page from the shown list again, through DownloadImageTask,
        // instead of reusing the bitmap in iv_gone.
        rl_download_wall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type == 0){
                    if (!isReadStorageAllowed()) {
                        requestStoragePermission();
                    }
                    DownloadImageTask obj = new DownloadImageTask("ok");
                    obj.execute(arrImagePackage.get(page));
                }
                else {
                    if (!isReadStorageAllowed()) {
                        requestStoragePermission();
                    }
                    DownloadImageTask obj = new DownloadImageTask("ok");
                    obj.execute(FavoriteActivity.fvimages.get(page));
                }
            }
        });
    }

    @SuppressLint("ResourceAsColor")
    private Bitmap highlightImage2(Bitmap src) {
        // create new bitmap, which will be painted and becomes result image
        Bitmap bmOut = Bitmap.createBitmap(src.getWidth() + 15, src.getHeight() + 15, Bitmap.Config.ARGB_8888);
        // setup canvas for painting
        Canvas canvas = new Canvas(bmOut);
        // setup default color
        canvas.drawColor(0, PorterDuff.Mode.MULTIPLY);

        // create a blur paint for capturing alpha
        Paint ptBlur = new Paint();
        ptBlur.setMaskFilter(new BlurMaskFilter(35, BlurMaskFilter.Blur.SOLID));
        int[] offsetXY = new int[2];
        // capture alpha into a bitmap
        Bitmap bmAlpha = src.extractAlpha(ptBlur, offsetXY);
        // create a color paint
        Paint ptAlphaColor = new Paint();
        ptAlphaColor.setColor(R.color.colorPrimary);
        // paint color for captured alpha region (bitmap)
        canvas.drawBitmap(bmAlpha, offsetXY[0], offsetXY[1], ptAlphaColor);
        // free memory
        bmAlpha.recycle();

        // paint the image source
        canvas.drawBitmap(src, 10, 5, ptAlphaColor);

        // return out final image
        return bmOut;
    }

    @SuppressLint("ResourceAsColor")
    private Bitmap highlightImage(Bitmap src) {
        // create new bitmap, which will be painted and becomes result image
        Bitmap bmOut = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        // setup canvas for painting
        Canvas canvas = new Canvas(bmOut);
        // setup default color
        canvas.drawColor(0, PorterDuff.Mode.MULTIPLY);

        // create a blur paint for capturing alpha
        Paint ptBlur = new Paint();
        ptBlur.setMaskFilter(new BlurMaskFilter(35, BlurMaskFilter.Blur.SOLID));
        int[] offsetXY = new int[2];
        // capture alpha into a bitmap
        Bitmap bmAlpha = src.extractAlpha(ptBlur, offsetXY);
        // create a color paint
        Paint ptAlphaColor = new Paint();
        ptAlphaColor.setColor(R.color.colorPrimary);
        // paint color for captured alpha region (bitmap)
        canvas.drawBitmap(bmAlpha, offsetXY[0], offsetXY[1], ptAlphaColor);
        // free memory
        bmAlpha.recycle();

        // paint the image source
        canvas.drawBitmap(src, 30, 30, ptAlphaColor);

        // return out final image
        return bmOut;
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted: share and save write files.
     */
    public boolean isReadStorageAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE and READ_PHONE_STATE with code 23. requestPermissions
     * returns at once, and the user's answer arrives later through the activity's
     * permission-result callback.
     */
    private void requestStoragePermission() {

        //And finally ask for the permission
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, STORAGE_PERMISSION_CODE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Picasso transformation that blurs a loaded bitmap with RenderScript's ScriptIntrinsicBlur at
     * radius 20. Every instance reports the key "blur", and Picasso combines transformation keys
     * with the request URI for its cache, so a second blurred load of the same URL can be served
     * from the cache.
     */
    public static class BlurTransformation implements Transformation {
        RenderScript rs;
        Context context;

        public BlurTransformation(Context context) {
            super();
            // A new instance is made for every blurred load. Its RenderScript context is made in
            // transform, which a cached result skips, and destroyed there after the blur.
            this.context = context;
        }

        @Override
        public Bitmap transform(Bitmap bitmap) {
            // A RenderScript context is created on each call and destroyed before returning, so no
            // context outlives a single blur.
            rs = RenderScript.create(context);
            // Create another bitmap that will hold the results of the filter.
            Bitmap blurredBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

            // Allocate memory for Renderscript to work with
            Allocation input = Allocation.createFromBitmap(rs, blurredBitmap, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED);
            // The output allocation has the same type as the input, so copyTo fits the bitmap
            // exactly.
            Allocation output = Allocation.createTyped(rs, input.getType());

            // Load up an instance of the specific script that we want to use.
            ScriptIntrinsicBlur script = null;
            // ScriptIntrinsicBlur exists from API 17. Below that, script stays null and each
            // guarded step is skipped, which is why destroy checks for null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            }

            // Set the input and the blur radius, then run the blur
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                script.setInput(input);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // ScriptIntrinsicBlur accepts radii above 0 and up to 25, so 20 is near its
                // strongest blur.
                script.setRadius(20);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                script.forEach(output);
            }
            // Copy the output to the blurred bitmap
            output.copyTo(blurredBitmap);
            input.destroy();
            output.destroy();
            if (script != null) {
                script.destroy();
            }
            rs.destroy();

            // Picasso requires a transformation that returns a new bitmap to recycle the source,
            // and the source is not used after the copy.
            bitmap.recycle();

            return blurredBitmap;
        }

        @Override
        public String key() {
            // The same key for every instance means Picasso treats all blurs here as one identical
            // transformation.
            return "blur";
        }
    }

    /**
     * An inner class, so pages can set the activity's imageload and load into its tempimg. The
     * list is kept by reference, so changes to it show up on the next rebuild.
     */
    public class ViewPagerAdapter extends android.support.v4.view.PagerAdapter {

        private Activity activity;
        private ArrayList<String> data;
        Context context;
        private LayoutInflater inflater = null;
        public Resources res;

        public ViewPagerAdapter(Activity a, ArrayList<String> wallpaperlist) {
            activity = a;
            context = a;
            data = wallpaperlist;

        }

        @Override
        public int getCount() {
            // An empty list still reports one page.
            if(data.size() <= 0){
                return 1 ;
            }
            else {
                return data.size();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.wallpaper_pager, container,
                    false);
            final ImageView imageView = (ImageView) itemView.findViewById(R.id.wallpaper_full_pager);
            final RelativeLayout rl_progress_custom = (RelativeLayout) itemView.findViewById(R.id.rl_progressbar_pager);
            // The progress overlay shows until this page's full image loads. onError is empty, so
            // after a failed load the overlay stays.
            rl_progress_custom.setVisibility(View.VISIBLE);
            final String str = data.get(position);
            // Each instantiated page, including neighbours that ViewPager prepares ahead of
            // selection, loads into the same tempimg, so it ends up holding whichever load
            // finished last.
            Picasso.with(context).load(str).transform(new BlurTransformation(ImageviewActivtiy.this)).into(tempimg);

            Picasso.with(context).load(str).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    // A success on any page, including a neighbour not yet selected, enables
                    // sharing.
                    imageload = true;
                    rl_progress_custom.setVisibility(View.GONE);
                }
                @Override
                public void onError() {}
            });
            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem, so it can be removed directly.
            container.removeView((View) object);
        }
    }

    /**
     * doInBackground fetches and decodes the URL on a worker thread. onPostExecute runs on the
     * main thread and writes the result as a timestamped PNG in the same folder that share uses.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(String s) {


        }

        /**
         * Any failure to open, read or decode the URL is caught here and returns null.
         * BitmapFactory also returns null for data it cannot decode.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                URL url = new URL(urldisplay);
                InputStream in = url.openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }


        protected void onPostExecute(Bitmap result) {
            // yyyyMMdd_HHmmss has one-second resolution, so two saves within the same second get
            // the same name, and the later one overwrites the earlier.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File sdCard = Environment.getExternalStorageDirectory();
            File dir = new File(sdCard + "/"
                    + getResources().getString(R.string.app_name) + "/ Wallpaper/");
            dir.mkdirs(); File file=new File(dir,"Wallpaper" + timeStamp + ".png");
            FileOutputStream output = null;
            try {
                Uri uri = Uri.fromFile(file);
                output = new FileOutputStream(file);
                // A failed download leaves result null. compress then throws, the catch below
                // closes and removes the empty file and reports it, and no toast saying it was
                // saved appears.
                result.compress(Bitmap.CompressFormat.PNG, 100, output);
                output.flush();
                output.close();
                Toast.makeText(ImageviewActivtiy.this, "Image Saved", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // The stream is closed quietly first so that the partial or empty file can be
                // deleted before the error toast shows.
                try {
                    if (output != null) output.close();
                } catch (IOException ignored) {
                }
                file.delete();
                Toast.makeText(ImageviewActivtiy.this, "Error occured. Please try again later.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
