// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this
// app calls. It shows no real ads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
