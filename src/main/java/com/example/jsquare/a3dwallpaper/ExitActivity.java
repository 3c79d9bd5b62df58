/*
 * Shows a full-screen exit screen with gradient-painted text, then after three seconds calls
 * finishAffinity to close this task's activities; back presses are ignored meanwhile.
 */
package com.example.jsquare.a3dwallpaper;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.TextView;

@SuppressWarnings("ALL")
public class ExitActivity extends AppCompatActivity {

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        getSupportActionBar().hide();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        TextView tv = (TextView) findViewById(R.id.texts);
        // White at y=0 fades to sec5 at y=100 pixels in the text's paint space; CLAMP keeps sec5
        // below that, so taller text ends solid sec5.
        Shader textShader = new LinearGradient(0, 0, 0, 100,
                Color.WHITE, getResources().getColor( R.color.sec5),
                Shader.TileMode.CLAMP );

        tv.getPaint().setShader( textShader );

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Handler handler = new Handler();

        // close the whole app after a short splash
        handler.postDelayed(new Runnable() {
            public void run() {
                finishAffinity();
            }

        }, 3000);
    }

    /**
     * Empty so back cannot cut the wait short; the pending finishAffinity still ends the screen.
     */
    @Override
    public void onBackPressed() {

    }
}
