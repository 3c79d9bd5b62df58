// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this
// app calls. It shows no real ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** A banner: a plain box that shows "Ad" once loaded. */
public class AdView extends TextView {
    private AdSize size;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        this.size = size;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        setHeight((int) (size.height * getResources().getDisplayMetrics().density));
    }
}
