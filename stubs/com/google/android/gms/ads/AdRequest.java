// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this
// app calls. It shows no real ads.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
