// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members
// this app calls. It shows no real ads.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** A banner: a plain box that shows "Ad" once loaded. */
public class AdView extends TextView {
    private final AdSize size;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.size = size;
    }

    public void loadAd() {
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        setHeight((int) (size.height * getResources().getDisplayMetrics().density));
    }
}
