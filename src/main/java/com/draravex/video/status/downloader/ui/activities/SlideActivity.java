/*
 * Builds the list of slide codes, hands it to SlidePagerAdapter for the ViewPager, and attaches a
 * page-change listener and a button listener. Those listener classes reach the pager, button, list
 * and preferences through the static getters.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.prefs.AppPreferences;
import app.status.adapter.SlidePagerAdapter;
import app.ui.listeners.SlideNextClickListener;
import app.ui.listeners.SlidePageChangeListener;

import com.draravex.video.status.downloader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Intro slides shown on the first run. The button reads NEXT until the last slide, then DONE.
 */
public class SlideActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public Button nextButton;
    /**
     * This class's own methods never use it; it is set in onCreate before initViews so the
     * listeners can read it through getPreferences.
     */
    public AppPreferences prefs;
    /**
     * Slide codes for SlidePagerAdapter: 1 to 4 give the four intro pages.
     */
    public List<Integer> slides = new ArrayList<>();

    public static List<Integer> getSlideList(SlideActivity activity) {
        return activity.slides;
    }

    public static Button getNextButton(SlideActivity activity) {
        return activity.nextButton;
    }

    public static AppPreferences getPreferences(SlideActivity activity) {
        return activity.prefs;
    }

    public static ViewPager getViewPager(SlideActivity activity) {
        return activity.viewPager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide);
        prefs = new AppPreferences(getApplicationContext());
        // initViews needs the layout set first, since it looks up the pager and the button by id.
        initViews();
    }

    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.view_pager_slide);
        nextButton = (Button) findViewById(R.id.button_next_slide);

        // initViews appends rather than resets, so calling it a second time would add codes 1 to 4
        // again and give eight pages.
        slides.add(1);
        slides.add(2);
        slides.add(3);
        slides.add(4);

        viewPager.setAdapter(new SlidePagerAdapter(this, slides));
        viewPager.addOnPageChangeListener(new SlidePageChangeListener(this));
        nextButton.setOnClickListener(new SlideNextClickListener(this));
    }
}
