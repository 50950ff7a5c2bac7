/*
 * Hosts a two-tab pager of the Recommend and Channel fragments, built once per activity in a fixed
 * array that the adapter serves by index. A back press goes first to the fragment in
 * fragment_holder, or to the shown tab when that holder is empty. It falls through to the default
 * handling, which pops the back stack, only when that fragment declines.
 */
package org.bravoza.tube;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.movie.hkys.R;

import org.bravoza.tube.fragments.BackPressable;
import org.bravoza.tube.fragments.RecomFragment;
import org.bravoza.tube.local.channel.ChannelFragment;

/** The start: the Recommend and Channel pages, under a page pushed into fragment_holder until back. */
public class MainActivity extends AppCompatActivity {
    private final Fragment[] pages = {new RecomFragment(), new ChannelFragment()};
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Index 0 is Recommend; every other index, here only 1, gets the Channel title.
                return getString(position == 0 ? R.string.tab_recommend : R.string.channel);
            }
        });
    }

    /** Back goes first to the shown page, then to the back stack. */
    @Override
    public void onBackPressed() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
        if (shown == null) shown = pages[pager.getCurrentItem()];
        // A true return means the fragment consumed the press.
        if (shown instanceof BackPressable && ((BackPressable) shown).onBackPressed()) return;
        super.onBackPressed();
    }
}
