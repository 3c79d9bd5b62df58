// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members
// this app calls. It shows no real ads.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A load completes a moment later on the main looper; one with an empty placement id fails.
 * show() uses the loaded ad up and reports it dismissed.
 */
public class InterstitialAd implements Ad {
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    listener.onError(InterstitialAd.this, new AdError("No placement id"));
                } else {
                    loaded = true;
                }
            }
        }, 1000);
    }

    public boolean isAdLoaded() {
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
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
    }
}
