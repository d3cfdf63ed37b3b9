package com.draravex.video.status.downloader.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.api.ApiClient;
import app.follow.CategoriesFragment;
import app.follow.DownloadsFragment;
import app.follow.FavoritesFragment;
import app.follow.FollowFragment;
import app.follow.HomeFragment;
import app.follow.PopularFragment;
import app.prefs.AppPreferences;
import app.ui.listeners.ConsentUpdateListener;
import app.ui.listeners.DialogBackKeyListener;
import app.ui.listeners.DialogDismissClickListener;
import app.ui.listeners.MainDialogDismissListener;
import app.ui.listeners.MainLanguageCallback;
import app.ui.listeners.MainPageChangeListener;
import app.ui.listeners.MainProfileClickListener;
import app.ui.listeners.MainRateClickListener;
import app.ui.listeners.NavigationTabListener;
import app.ui.listeners.RatingBarChangeListener;
import app.ui.listeners.RatingFeedbackListener;
import app.ui.listeners.SearchQueryListener;
import app.ui.listeners.SpeedDialListener;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;
import com.draravex.video.status.downloader.ui.fragement.AllGIFFragment;
import com.draravex.video.status.downloader.ui.fragement.AllImageFragment;
import com.draravex.video.status.downloader.ui.fragement.AllVideoFragment;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.leinardi.android.speeddial.SpeedDialView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.List;

import devlight.io.library.ntb.NavigationTabBar;

/**
 * Main screen: six tabs (Latest, Popular, Categories, Favorites, Follow, Downloads), then the
 * latest Videos, Images and GIFs, in a pager
 * under a navigation tab bar; the toolbar title follows the tab. The toolbar holds the search box,
 * the menu and the profile button; the speed dial opens the upload screens.
 */
public class MainActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public ViewPager viewPager;
    public NavigationTabBar navigationTabBar;
    public MaterialSearchView searchView;
    public SpeedDialView speedDialView;
    public ImageView profileButton;
    public AppPreferences prefs;
    public Dialog dialog;
    public MenuItem languageItem;
    public ConsentForm consentForm;
    public FollowFragment followFragment;
    /**
     * Set when a login screen is opened from here (speed dial, profile button, follow tab); the
     * follow tab is reloaded when the user comes back.
     */
    public boolean awaitingLogin = false;
    public boolean loginPending = false;
    /**
     * The content languages the tabs were loaded with (LANGUAGE_DEFAULT when the screen was made).
     */
    public String languages;

    /**
     * Keeps the tab fragments in page order.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Static accessors expose the activity's dialog, menu item and preferences to its listeners.
     */
    public static Dialog getDialog(MainActivity activity) {
        return activity.dialog;
    }

    public static MenuItem getLanguageItem(MainActivity activity) {
        return activity.languageItem;
    }

    public static AppPreferences getPreferences(MainActivity activity) {
        return activity.prefs;
    }

    public static void setAwaitingLogin(MainActivity activity, boolean value) {
        activity.awaitingLogin = value;
    }

    public static void setLoginPending(MainActivity activity, boolean value) {
        activity.loginPending = value;
    }

    public static void showConsentForm(MainActivity activity) {
        activity.consentForm.show();
    }

    /**
     * Called by the follow tab before it opens the login screen.
     */
    public void prepareLogin() {
        loginPending = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new AppPreferences(getApplicationContext());
        languages = prefs.getString("LANGUAGE_DEFAULT");
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.main_tab_latest));
        setSupportActionBar(toolbar);

        initViews();
        initTabs();

        ConsentInformation.getInstance(this).requestConsentInfoUpdate(
                new String[]{getString(R.string.ADMOB_PUBLISHER_ID)}, new ConsentUpdateListener(this));
    }

    public void initViews() {
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        profileButton = (ImageView) findViewById(R.id.image_view_profile_main);
        profileButton.setOnClickListener(new MainProfileClickListener(this));

        speedDialView = (SpeedDialView) findViewById(R.id.speed_dial_main);
        speedDialView.inflate(R.menu.menu_speed_dial);
        speedDialView.setOnActionSelectedListener(new SpeedDialListener(this, prefs));
    }

    /**
     * Page order must match MainPageChangeListener, which titles the toolbar by position.
     */
    public void initTabs() {
        viewPager = (ViewPager) findViewById(R.id.view_pager_main);
        navigationTabBar = (NavigationTabBar) findViewById(R.id.navigation_tab_bar_main);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        followFragment = new FollowFragment();
        adapter.fragments.add(new HomeFragment());
        adapter.fragments.add(new PopularFragment());
        adapter.fragments.add(new CategoriesFragment());
        adapter.fragments.add(new FavoritesFragment());
        adapter.fragments.add(followFragment);
        adapter.fragments.add(new DownloadsFragment());
        adapter.fragments.add(new AllVideoFragment());
        adapter.fragments.add(new AllImageFragment());
        adapter.fragments.add(new AllGIFFragment());
        // Every tab stays alive, so switching tabs never rebuilds a list that is already loaded.
        viewPager.setOffscreenPageLimit(adapter.fragments.size());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));

        int color = ContextCompat.getColor(this, R.color.colorAccent);
        List<NavigationTabBar.Model> models = new ArrayList<>();
        models.add(new NavigationTabBar.Model.Builder(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_recent_history), color).title(getString(R.string.main_tab_latest)).build());
        models.add(new NavigationTabBar.Model.Builder(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_sort_by_size), color).title(getString(R.string.main_tab_popular)).build());
        models.add(new NavigationTabBar.Model.Builder(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_agenda), color).title(getString(R.string.main_tab_categories)).build());
        models.add(new NavigationTabBar.Model.Builder(ContextCompat.getDrawable(this, android.R.drawable.star_big_on), color).title(getString(R.string.main_tab_favorites)).build());
        models.add(new NavigationTabBar.Model.Builder(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_myplaces), color).title(getString(R.string.main_tab_follow)).build());
        models.add(new NavigationTabBar.Model.Builder(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_save), color).title(getString(R.string.main_tab_downloads)).build());
        models.add(new NavigationTabBar.Model.Builder(ContextCompat.getDrawable(this, android.R.drawable.ic_media_play), color).title(getString(R.string.main_tab_videos)).build());
        models.add(new NavigationTabBar.Model.Builder(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_gallery), color).title(getString(R.string.main_tab_images)).build());
        models.add(new NavigationTabBar.Model.Builder(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_slideshow), color).title(getString(R.string.main_tab_gifs)).build());
        navigationTabBar.setModels(models);
        navigationTabBar.setViewPager(viewPager, 0);
        navigationTabBar.setOnTabBarSelectedIndexListener(new NavigationTabListener(this));
    }

    /**
     * The answer decides whether the language entry of the menu shows, so it is asked for each
     * time the menu is built (the tab fragments rebuild it): every menu gets its own answer.
     */
    public void loadLanguages() {
        apiRest service = ApiClient.getClient().create(apiRest.class);
        service.languageAll().enqueue(new MainLanguageCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        searchView.setMenuItem(menu.findItem(R.id.action_search));
        languageItem = menu.findItem(R.id.action_language);
        loadLanguages();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_language:
                startActivity(new Intent(this, LanguageActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                return true;
            case R.id.action_whatsapp:
                startActivity(new Intent(this, WhatsAppActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                return true;
            case R.id.action_support:
                startActivity(new Intent(this, SupportActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back closes the search box first. Otherwise, until the app has been rated, the rating dialog
     * shows and its buttons close the app; once rated, Back leaves at once.
     */
    @Override
    public void onBackPressed() {
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else if (!prefs.getString("NOT_RATE_APP").equals("TRUE")) {
            rateDialog(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Back from the language screen with another choice: the main screen opens again, so that its
     * tabs load in the chosen languages. Back from a login screen opened here: the follow tab shows
     * the feed once the user is logged in.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!prefs.getString("LANGUAGE_DEFAULT").equals(languages)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        if (awaitingLogin || loginPending) {
            awaitingLogin = false;
            loginPending = false;
            followFragment.reloadIfLoggedIn();
        }
    }

    /**
     * Stars first; a low rating swaps them for the feedback form, a high one opens the store.
     */
    public void rateDialog(boolean finishOnDismiss) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rating_app);

        LinearLayout rateLayout = (LinearLayout) dialog.findViewById(R.id.linear_layout_rate_dialog);
        LinearLayout feedbackLayout = (LinearLayout) dialog.findViewById(R.id.linear_layout_feedback_dialog);
        AppCompatRatingBar ratingBar = (AppCompatRatingBar) dialog.findViewById(R.id.rating_bar_rate_dialog);
        EditText feedbackText = (EditText) dialog.findViewById(R.id.edit_text_feedback_dialog);
        Button laterButton = (Button) dialog.findViewById(R.id.button_later_rate_dialog);
        Button neverButton = (Button) dialog.findViewById(R.id.button_never_rate_dialog);
        Button cancelButton = (Button) dialog.findViewById(R.id.button_cancel_feedback_dialog);
        Button sendButton = (Button) dialog.findViewById(R.id.button_send_feedback_dialog);

        ratingBar.setOnRatingBarChangeListener(new RatingBarChangeListener(this, prefs, feedbackLayout, rateLayout));
        laterButton.setOnClickListener(new MainDialogDismissListener(this, finishOnDismiss));
        neverButton.setOnClickListener(new MainRateClickListener(this, prefs, finishOnDismiss));
        cancelButton.setOnClickListener(new DialogDismissClickListener(this, finishOnDismiss));
        sendButton.setOnClickListener(new RatingFeedbackListener(this, prefs, ratingBar, feedbackText, finishOnDismiss));
        dialog.setOnKeyListener(new DialogBackKeyListener(this, finishOnDismiss));
        dialog.show();
    }
}
