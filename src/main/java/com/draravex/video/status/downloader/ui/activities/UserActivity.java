/*
 * Displays a user's profile screen: it reads the user id, name and image from the launching
 * intent, builds a one-tab pager of that user's videos, and sends network requests whose results
 * go to callback objects that receive this activity. Profile, followers, following, follow and
 * category requests each go through ApiClient and apiRest, and the activity's fields are the state
 * those callbacks and click listeners share. Static accessor and setter methods take the activity
 * as an argument and read or write one field. onCreate must run first, because it finds the views
 * and sets userId before any request method is called.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.api.ApiClient;
import app.prefs.AppPreferences;
import app.ui.listeners.InstagramClickListener;
import app.ui.listeners.TwitterClickListener;
import app.ui.listeners.FollowClickListener;
import app.ui.listeners.UserFollowersClickListener;
import app.ui.listeners.UserFollowingClickListener;
import app.ui.listeners.UserBackClickListener;
import app.ui.listeners.UserFollowClickListener;
import app.ui.listeners.UserEditClickListener;
import app.ui.listeners.UserFollowersCallback;
import app.ui.listeners.UserFollowCallback;
import app.ui.listeners.UserProfileCallback;
import app.ui.listeners.UserImageCategoriesCallback;
import app.ui.listeners.UserFollowingCallback;
import app.ui.listeners.EmailClickListener;
import app.ui.listeners.FacebookClickListener;
import app.follow.UserStatusFragment;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;
import com.draravex.video.status.downloader.model.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class UserActivity extends AppCompatActivity {

    /**
     * Maps each power-of-1000 threshold to its suffix; formatCount uses floorEntry to pick the
     * largest threshold not above the count.
     */
    public static final NavigableMap<Long, String> compactSuffixes = new TreeMap<>();
    /**
     * Parallel lists: the title at index i in tabTitles labels the fragment at index i in
     * fragments, and UserPagerAdapter reads both by the same index.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> tabTitles = new ArrayList<>();
    public List<User> followingUsers = new ArrayList<>();
    public List<User> followerUsers = new ArrayList<>();
    public CoordinatorLayout coordinatorLayout;
    public CircleImageView profileImage;
    public TextView profileNameText;
    public TextView followersCountText;
    public TextView followingCountText;
    public TextView statusCountText;
    public Button followButton;
    public Button editButton;
    public ImageView verifiedIcon;
    public ViewPager viewPager;
    public ImageView instagramIcon;
    public ImageView twitterIcon;
    public ImageView facebookIcon;
    public ImageView emailIcon;
    public String instagramLink;
    public String twitterLink;
    public String facebookLink;
    public String userName;
    public String userImage;
    public String emailAddress;
    public Toolbar toolbar;
    public AlertDialog.Builder followingDialogBuilder;
    public AlertDialog.Builder followersDialogBuilder;
    public LinearLayout followersLayout;
    public LinearLayout followingLayout;
    public ProgressDialog progressDialog;

    static {
        compactSuffixes.put(1000L, "k");
        compactSuffixes.put(1000000L, "M");
        compactSuffixes.put(1000000000L, "G");
        compactSuffixes.put(1000000000000L, "T");
        compactSuffixes.put(1000000000000000L, "P");
        compactSuffixes.put(1000000000000000000L, "E");
    }

    /**
     * Profile owner's id, read from the intent extra "id" in onCreate and sent with every profile,
     * follower, following and follow request.
     */
    public int userId;

    /**
     * Formats a count in compact form, e.g. 1500 becomes "1.5k".
     */
    public static String formatCount(long count) {
        // Negating Long.MIN_VALUE overflows back to itself, so it is shifted up by one before the
        // sign is split off.
        if (count == Long.MIN_VALUE) return formatCount(Long.MIN_VALUE + 1);
        if (count < 0) return "-" + formatCount(-count);
        if (count < 1000) return Long.toString(count); //deal with easy case

        // Any count of 1000 or more has a floor entry, because 1000 is the smallest key; for
        // example, 1500 maps to (1000, "k") and 2500000 maps to (1000000, "M").
        Map.Entry<Long, String> e = compactSuffixes.floorEntry(count);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // The count is divided by a tenth of the threshold, so one decimal digit survives: 1500 /
        // 100 = 15, and 12345 / 100 = 123.
        long truncated = count / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only when the result is below 10 units and its tenths digit is not
        // zero: 15 gives 1.5 and "1.5k"; 123 is not below 100, so it gives 12 and "12k"; 1000000
        // gives 10, and 10/10d equals 1, so it returns "1M".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Returns the raw List, so callers such as UserPagerAdapter must cast its elements.
     */
    public static List getFragments(UserActivity userActivity) {
        return userActivity.fragments;
    }

    public static List getTabTitles(UserActivity userActivity) {
        return userActivity.tabTitles;
    }

    public static String getUserName(UserActivity userActivity) {
        return userActivity.userName;
    }

    public static String getUserImage(UserActivity userActivity) {
        return userActivity.userImage;
    }

    public static List getFollowerUsers(UserActivity userActivity) {
        return userActivity.followerUsers;
    }

    public static AlertDialog.Builder getFollowersDialogBuilder(UserActivity userActivity) {
        return userActivity.followersDialogBuilder;
    }

    public static Button getFollowButton(UserActivity userActivity) {
        return userActivity.followButton;
    }

    public static TextView getFollowersCountText(UserActivity userActivity) {
        return userActivity.followersCountText;
    }

    public static ImageView getVerifiedIcon(UserActivity userActivity) {
        return userActivity.verifiedIcon;
    }

    public static TextView getFollowingCountText(UserActivity userActivity) {
        return userActivity.followingCountText;
    }

    public static TextView getStatusCountText(UserActivity userActivity) {
        return userActivity.statusCountText;
    }

    public static ImageView getFacebookIcon(UserActivity userActivity) {
        return userActivity.facebookIcon;
    }

    public static AlertDialog.Builder getFollowingDialogBuilder(UserActivity userActivity) {
        return userActivity.followingDialogBuilder;
    }

    public static ImageView getTwitterIcon(UserActivity userActivity) {
        return userActivity.twitterIcon;
    }

    public static ImageView getInstagramIcon(UserActivity userActivity) {
        return userActivity.instagramIcon;
    }

    public static ImageView getEmailIcon(UserActivity userActivity) {
        return userActivity.emailIcon;
    }

    /**
     * Sends the profile request again through loadUser, refreshing the counts and follow state
     * with whatever UserProfileCallback applies.
     */
    public static void refreshUser(UserActivity userActivity) {
        userActivity.loadUser();
    }

    public static CoordinatorLayout getCoordinatorLayout(UserActivity userActivity) {
        return userActivity.coordinatorLayout;
    }

    public static ProgressDialog getProgressDialog(UserActivity userActivity) {
        return userActivity.progressDialog;
    }

    public static String getInstagramLink(UserActivity userActivity) {
        return userActivity.instagramLink;
    }

    public static String getTwitterLink(UserActivity userActivity) {
        return userActivity.twitterLink;
    }

    public static String getFacebookLink(UserActivity userActivity) {
        return userActivity.facebookLink;
    }

    public static String getEmailAddress(UserActivity userActivity) {
        return userActivity.emailAddress;
    }

    public static List getFollowingUsers(UserActivity userActivity) {
        return userActivity.followingUsers;
    }

    public static int getUserId(UserActivity userActivity) {
        return userActivity.userId;
    }

    /**
     * Each setter stores its argument on the given activity and returns that same argument.
     */
    public static AlertDialog.Builder setFollowersDialogBuilder(UserActivity userActivity, AlertDialog.Builder dialog) {
        userActivity.followersDialogBuilder = dialog;
        return dialog;
    }

    public static AlertDialog.Builder setFollowingDialogBuilder(UserActivity userActivity, AlertDialog.Builder dialog) {
        userActivity.followingDialogBuilder = dialog;
        return dialog;
    }

    public static String setFacebookLink(UserActivity userActivity, String facebookLink) {
        userActivity.facebookLink = facebookLink;
        return facebookLink;
    }

    public static String setEmailAddress(UserActivity userActivity, String emailAddress) {
        userActivity.emailAddress = emailAddress;
        return emailAddress;
    }

    public static String setInstagramLink(UserActivity userActivity, String instagramLink) {
        userActivity.instagramLink = instagramLink;
        return instagramLink;
    }

    public static String setTwitterLink(UserActivity userActivity, String twitterLink) {
        userActivity.twitterLink = twitterLink;
        return twitterLink;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras with "id", "name" and "image"; getExtras() is
        // dereferenced directly, and userImage is later dereferenced with isEmpty().
        Bundle extras = getIntent().getExtras();
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("status_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        userId = extras.getInt("id");
        userName = extras.getString("name");
        userImage = extras.getString("image");
        setContentView(R.layout.activity_user);
        this.toolbar = findViewById(R.id.toolbar);
        this.toolbar.setTitle(getResources().getString(R.string.my_profile));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar becomes the support action bar here, so the up arrow is enabled on it
        // afterwards.
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.verifiedIcon = findViewById(R.id.image_view_status_verified);
        this.coordinatorLayout = findViewById(R.id.coordinatorLayout);
        Button refreshButton = findViewById(R.id.button_try_again);
        this.profileImage = findViewById(R.id.image_view_profile_user_activity);
        this.profileNameText = findViewById(R.id.text_view_profile_user_activity);
        this.followersCountText = findViewById(R.id.text_view_followers_count_user_activity);
        this.followingCountText = findViewById(R.id.text_view_following_count_activity_user);
        LinearLayout pageErrorLayout = findViewById(R.id.linear_layout_page_error);
        RelativeLayout progressLayout = findViewById(R.id.relative_layout_load_more);
        this.followButton = findViewById(R.id.button_follow_user_activity);
        this.followersLayout = findViewById(R.id.linear_layout_followers);
        this.followingLayout = findViewById(R.id.linear_layout_following);
        this.emailIcon = findViewById(R.id.image_view_activity_user_email);
        this.instagramIcon = findViewById(R.id.image_view_activity_user_instagram);
        this.twitterIcon = findViewById(R.id.image_view_activity_user_twitter);
        this.facebookIcon = findViewById(R.id.image_view_activity_user_facebook);
        this.editButton = findViewById(R.id.button_edit_user_activity);
        this.statusCountText = findViewById(R.id.text_view_status_count_activity_user);

        this.viewPager = findViewById(R.id.main_view_pager);

        UserActivity.UserPagerAdapter adapter = new UserActivity.UserPagerAdapter(getSupportFragmentManager());

        // The single tab is a UserStatusFragment told, through its arguments, which user to show
        // ("user") and which content kind to list ("type" = "video").
        Bundle bundle = new Bundle();
        bundle.putInt("user", userId);
        bundle.putString("type", "video");
        Fragment fragment = new UserStatusFragment();
        fragment.setArguments(bundle);

        // The fragment and its title are added before setAdapter, so the adapter's first getCount
        // already returns 1.
        getFragments(this).add(fragment);
        getTabTitles(this).add("Videos");

        this.viewPager.setAdapter(adapter);
        this.viewPager.setCurrentItem(0);

        // The category request starts here, before any click listener is attached.
        loadCategoryImages();
        // Each listener is built with this activity, so its click handling can reach the
        // activity's fields and methods.
        this.emailIcon.setOnClickListener(new EmailClickListener(this));
        this.facebookIcon.setOnClickListener(new FacebookClickListener(this));
        this.instagramIcon.setOnClickListener(new InstagramClickListener(this));
        this.twitterIcon.setOnClickListener(new TwitterClickListener(this));
        this.followingLayout.setOnClickListener(new FollowClickListener(this));
        this.followersLayout.setOnClickListener(new UserFollowersClickListener(this));
        this.followingLayout.setOnClickListener(new UserFollowingClickListener(this));
        this.toolbar.setNavigationOnClickListener(new UserBackClickListener(this));
        this.followButton.setOnClickListener(new UserFollowClickListener(this));
        this.editButton.setOnClickListener(new UserEditClickListener(this));
        // The bundled profile drawable serves both as the placeholder while loading and as the
        // fallback if loading fails.
        RequestOptions imageOptions = new RequestOptions();
        imageOptions.placeholder(R.drawable.profile);
        imageOptions.error(R.drawable.profile);
        this.profileNameText.setText(this.userName);
        // The bundled app icon is loaded instead of the remote image when the image string is
        // empty, or when the name is exactly "ExampleStudio"; otherwise userImage is passed to
        // Glide.
        if (!this.userImage.isEmpty()) {
            if (this.userName.equals("ExampleStudio")) {
                Glide.with(this)
                        .load(R.drawable.icon)
                        .apply(imageOptions)
                        .into(this.profileImage);
            } else {
                Glide.with(this)
                        .load(this.userImage)
                        .apply(imageOptions)
                        .into(this.profileImage);
            }
        } else {
            Glide.with(this)
                    .load(R.drawable.icon)
                    .apply(imageOptions)
                    .into(this.profileImage);
        }
        AppPreferences appPreferences = new AppPreferences(getApplicationContext());
        // Only a logged-in viewer gets either button forced visible: viewing one's own profile
        // (stored ID_USER equals userId) shows edit and hides follow, and any other profile does
        // the reverse. A logged-out viewer keeps the layout's default visibility.
        if (appPreferences.getString("LOGGED").equals("TRUE")) {
            // ID_USER must be a numeric string, or parseInt throws NumberFormatException.
            Integer id = Integer.parseInt(appPreferences.getString("ID_USER"));
            if (this.userId == id) {
                this.followButton.setVisibility(View.GONE);
                this.editButton.setVisibility(View.VISIBLE);
            } else {
                this.followButton.setVisibility(View.VISIBLE);
                this.editButton.setVisibility(View.GONE);
            }
        }

        // The profile is requested last, after every view field it could touch has been assigned.
        loadUser();
    }

    public void loadFollowing() {
        // This overload makes an indeterminate dialog with no title, and the dialog is stored in
        // progressDialog so it stays reachable through getProgressDialog; each call replaces the
        // previous reference.
        this.progressDialog = ProgressDialog.show(
                UserActivity.this,
                null,
                getResources().getString(R.string.operation_progress),
                true
        );
        // The request is queued asynchronously, so this method returns before the following list
        // arrives, and UserFollowingCallback handles the response.
        ApiClient.getClient().create(apiRest.class)
                .getFollowing(this.userId)
                .enqueue(new UserFollowingCallback(this));
    }

    public final void loadUser() {
        // -1 is sent as the viewer id when nobody is logged in.
        Integer loggedId = -1;
        AppPreferences appPreferences = new AppPreferences(getApplicationContext());
        if (appPreferences.getString("LOGGED").equals("TRUE")) {
            // The follow button is disabled before the request is sent when a viewer is logged in;
            // nothing in this method re-enables it.
            this.followButton.setEnabled(false);
            loggedId = Integer.parseInt(appPreferences.getString("ID_USER"));
        }
        ApiClient.getClient().create(apiRest.class)
                .getUser(this.userId, loggedId)
                .enqueue(new UserProfileCallback(this));
    }

    public void loadFollowers() {
        // Same dialog handling as loadFollowing, with the result going to UserFollowersCallback.
        this.progressDialog = ProgressDialog.show(
                UserActivity.this,
                null,
                getResources().getString(R.string.operation_progress),
                true
        );
        ApiClient.getClient().create(apiRest.class)
                .getFollowers(this.userId)
                .enqueue(new UserFollowersCallback(this));
    }

    /**
     * Sends a follow request for the profile owner, on behalf of the logged-in user and with their
     * stored token; a logged-out viewer is sent to LoginActivity instead, and no request is made.
     */
    public void followUser() {
        AppPreferences appPreferences = new AppPreferences(getApplicationContext());
        if (appPreferences.getString("LOGGED").equals("TRUE")) {
            // The button shows the loading text and is disabled while the request is pending, so
            // that a second tap cannot queue another follow.
            this.followButton.setText(getResources().getString(R.string.loading));
            this.followButton.setEnabled(false);
            String loggedId = appPreferences.getString("ID_USER");
            String userToken = appPreferences.getString("TOKEN_USER");
            ApiClient.getClient().create(apiRest.class)
                    .follow(this.userId, Integer.parseInt(loggedId), userToken)
                    .enqueue(new UserFollowCallback(this));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Requests every image category with categoriesImageAll, and UserImageCategoriesCallback
     * receives the result.
     */
    public void loadCategoryImages() {
        ApiClient.getClient().create(apiRest.class)
                .categoriesImageAll()
                .enqueue(new UserImageCategoriesCallback(this));
    }

    /**
     * Pager adapter backed by the activity's fragments and tabTitles lists. getItem returns the page at
     * an index, getCount returns the page count, and getPageTitle returns the tab title.
     */
    class UserPagerAdapter extends FragmentPagerAdapter {

        public UserPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            // An index past the end of fragments throws, so the count from getCount() must match the list
            // size.
            return (Fragment) UserActivity.getFragments(UserActivity.this).get(i);
        }

        @Override
        public int getCount() {
            // The page count is taken directly from the size of fragments, so adding to that list
            // changes the number of pages the pager reports.
            return UserActivity.getFragments(UserActivity.this).size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // The title is read at the same index as the page, which relies on tabTitles staying
            // in step with fragments.
            return (CharSequence) UserActivity.getTabTitles(UserActivity.this).get(i);
        }
    }
}
