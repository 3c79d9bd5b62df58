/*
 * Builds the tab screen as a ViewPager whose adapter creates a new wallpaper fragment for each
 * position and takes its page count and titles from the tab_titles array. The current tab travels
 * as a decimal string extra in both directions. The heart writes it with String.valueOf, and
 * onCreate parses it back, so tab 3 leaves as "3" and returns as page 3. With no extra, as on the
 * launch from Start, the pager stays on page 0.
 */
package com.example.jsquare.a3dwallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

/**
 * The five wallpaper tabs. The heart opens the favourites with the current tab as "cur_tab",
 * which comes back here; back opens ExitActivity.
 */
public class MainActivity extends AppCompatActivity {
    ViewPager pager;
    ImageView heart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

        // Final so the anonymous adapter can capture it. The count and the titles both come from
        // this one array, so each added title adds a page.
        final String[] titles = getResources().getStringArray(R.array.tab_titles);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 3 each map to their own fragment, and every position from 4 up
                // gets abstractwallpaper.
                switch (position) {
                    case 0:
                        return new threedwallpaper();
                    case 1:
                        return new dailywallpaper();
                    case 2:
                        return new paintingwallpaper();
                    case 3:
                        return new quateswallpaper();
                    default:
                        return new abstractwallpaper();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Read only after the adapter is set, because setCurrentItem has no pages to select before
        // that. Integer.parseInt throws on a non-numeric value.
        String tab = getIntent().getStringExtra("cur_tab");
        if (tab != null) {
            pager.setCurrentItem(Integer.parseInt(tab));
        }

        heart = (ImageView) findViewById(R.id.heart);
        heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, FavoriteActivity.class);
                intent.putExtra("cur_tab", String.valueOf(pager.getCurrentItem()));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish this activity; ExitActivity is started on
        // top of it.
        startActivity(new Intent(MainActivity.this, ExitActivity.class));
    }
}
