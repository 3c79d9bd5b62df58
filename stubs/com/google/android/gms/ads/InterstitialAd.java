// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this
// app calls. It shows no real ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A load completes a moment later on the main looper; one with an empty ad unit id fails.
 * show() uses the loaded ad up and reports it closed.
 */
public class InterstitialAd {
    /** The error code the SDK gives for an invalid request. */
    private static final int ERROR_CODE_INVALID_REQUEST = 1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                } else {
                    loaded = true;
                }
            }
        }, 1000);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed();
            }
        });
    }
}
