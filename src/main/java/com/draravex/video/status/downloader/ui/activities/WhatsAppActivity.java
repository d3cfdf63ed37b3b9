/*
 * Shows two tabbed pages, images and videos, in a ViewPager whose tab strip follows the pager.
 * onCreate sets up the toolbar with an Up button. It creates both fragments, keeps each in that
 * fragment class's static instance field, and adds them to a TabPagerAdapter. It then links the
 * TabLayout to the pager. The back key and the toolbar Up item both leave the screen with the same
 * back_enter/back_exit animation pair.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.follow.WhatsappImagesFragment;
import app.follow.WhatsappVideosFragment;

import com.google.android.material.tabs.TabLayout;
import com.draravex.video.status.downloader.R;

import java.util.ArrayList;
import java.util.List;

public class WhatsAppActivity extends AppCompatActivity {

    public TabLayout tabLayout;

    public ViewPager viewPager;

    /**
     * Keeps two parallel lists: the fragment at index i is page i, and titles at index i is its
     * tab label.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {


        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();


        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        // number of pages
        @Override
        public int getCount() {
            return this.fragments.size();
        }

        // fragment shown on the given page
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Appends to both lists together so they stay the same length. Call order sets tab order:
         * images first, then videos.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        // title of the given page
        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Placed after super.onBackPressed so the custom pair replaces the default animation for
        // this exit.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_whats_app);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.whatsapp_saver));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // Each onCreate replaces the static instance with a new fragment, and that same object is
        // what the adapter shows.
        WhatsappImagesFragment.instance = new WhatsappImagesFragment();
        adapter.addFragment(WhatsappImagesFragment.instance, getString(R.string.images));
        WhatsappVideosFragment.instance = new WhatsappVideosFragment();
        adapter.addFragment(WhatsappVideosFragment.instance, getString(R.string.videos));
        viewPager.setAdapter(adapter);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Builds one tab per adapter page, labelled by getPageTitle, so it needs the adapter set
        // on the pager first.
        tabLayout.setupWithViewPager(this.viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the toolbar Up item is handled here; every other item goes to the superclass.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        // Calls super.onBackPressed, not this class's override, so the animation is applied once,
        // on the next line. Returning true marks the item as consumed.
        super.onBackPressed();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
        return true;
    }

}
