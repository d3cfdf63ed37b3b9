/*
 * Displays one GIF status passed in intent extras and lets the user react, comment, follow its
 * author, favorite it, and download or share the file. onCreate copies the extras into public
 * fields, binds the views, attaches listener objects and queues the language, follow-status,
 * random-status and view requests. DownloadTask fetches the file on a background thread, records
 * it in the downloads list and passes its path to a share intent picked by package name. Reactions
 * live in loveCount plus a per-status preference key; favorites and downloads are lists of Status
 * matched by id. Static accessors expose the same fields to other classes.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.request.RequestOptions;
import app.util.AppUtils;
import app.status.adapter.CommentAdapter;
import app.status.adapter.StatusAdapter;
import app.status.ads.AdsInitializer;
import app.api.ApiClient;
import app.prefs.AppPreferences;
import app.status.storage.FavoritesStore;
import app.status.storage.DownloadsStore;
import app.decoration.ItemSpacingDecoration;
import app.ui.listeners.GifAdListener;
import app.ui.listeners.GifFollowClickListener;
import app.ui.listeners.GifAnimationEndListener;
import app.ui.listeners.GifAnimationListener;
import app.ui.listeners.GifCommentAddClickListener;
import app.ui.listeners.CommentPostCallback;
import app.ui.listeners.GifCommentsCallback;
import app.ui.listeners.GifDownloadLikeListener;
import app.ui.listeners.FollowCallback;
import app.ui.listeners.GifIdleCallback;
import app.ui.listeners.GifLanguagesCallback;
import app.ui.listeners.GifCommentLikeListener;
import app.ui.listeners.GifShareLikeListener;
import app.ui.listeners.GifLoveCallback;
import app.ui.listeners.GifMediaScanListener;
import app.ui.listeners.GifReactionListener;
import app.ui.listeners.GifCommentBoxCloseListener;
import app.ui.listeners.GifNoopCallback;
import app.ui.listeners.GifStatusCallback;
import app.ui.listeners.FollowStatusCallback;
import app.ui.listeners.GifCountCallback;
import app.ui.listeners.GifUserClickListener;
import app.ui.listeners.GifViewEventListener;

import com.google.android.gms.ads.AdView;
import com.draravex.video.status.downloader.App;
import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;
import com.draravex.video.status.downloader.model.Category;
import com.draravex.video.status.downloader.model.Comment;
import com.draravex.video.status.downloader.model.Status;
import com.draravex.video.status.downloader.utils.GIFView;
import com.like.LikeButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Screen state is kept in public fields so the separate listener and callback objects, each built
 * with this activity, can reach it; every field stays unset or at its default until onCreate runs.
 */
public class GifActivity extends AppCompatActivity {
    public String extension;
    public String type;
    /**
     * originalUrl holds the file URL from the "original" extra; originalUrlCopy is set to the same
     * value once in onCreate and is what getOriginalUrl returns.
     */
    public String originalUrl;
    public String originalUrlCopy;
    /**
     * Status id from the "id" extra; it keys the reaction, share and view preference entries, the
     * favorites and downloads lookups, and the downloaded file name.
     */
    public int id;
    public String title = "";
    public String description;
    public String thumbnail;
    public int views;
    public int downloads;
    public int userId;
    /**
     * commentsCount starts from the "comments" extra and feeds both comment count views; loveCount
     * starts equal to love and is the displayed reaction count that addLove and removeLove change.
     */
    public int commentsCount = 0, loveCount;
    /**
     * Reaction count from the "love" extra; unlike loveCount it is not changed by reacting, and it
     * is the value written into saved favorites and downloads entries.
     */
    public int love;
    /**
     * Taken from the "comment" extra; false hides the whole comment section.
     */
    public boolean hasComment;
    public boolean review;
    public String user, created;
    public String userImage, tags;

    public List<Status> statuses;
    public List<Category> categories;
    public StatusAdapter statusAdapter;
    public RecyclerView statusRecyclerView;
    public LinearLayoutManager statusLayoutManager;
    /**
     * Language code sent with the random-status request; the "0" default is replaced in onCreate
     * by the LANGUAGE_DEFAULT preference.
     */
    public String language = "0";
    public AdsInitializer adsInitializer;
    public RelativeLayout thumbnailLayout;
    public GIFView gifView;
    public LikeButton favButton, shareButton;
    public Button followButton;
    public TextView reactionCountText, userNameView, commentCountText, commentsCountView;
    public ImageView originalImageView, commentBoxClose, verifiedView, emptyCommentView,
            commentAddButton;
    public ProgressBar downloadProgress, commentListProgress, commentAddProgress;
    public LikeButton downloadButton;
    public RelativeLayout progressLayout, commentsLayout,
            commentSection, dialogTop;
    public TextView progressText;
    public CircleImageView avatarView;
    public AppPreferences preferences;
    /**
     * Mirrors whether the download progress overlay is showing; only setLoading assigns it.
     */
    public Boolean loading = false;
    public LinearLayoutManager commentLayoutManager;
    public RecyclerView commentRecyclerView;
    public ArrayList<Comment> comments;
    public CommentAdapter commentAdapter;
    public EditText commentInput;
    public String kind;
    /**
     * Full path of the file DownloadTask wrote or found; it stays null until a download succeeds,
     * and onPostExecute treats null as failure.
     */
    public String downloadedPath;
    /**
     * Path from the "local" extra to a copy already on the device, shared instead when no download
     * path was recorded.
     */
    public String local;
    public LikeButton commentLikeButton;
    /**
     * Thresholds in powers of 1000 mapped to suffixes; formatCount picks the largest key not above
     * the value, so 999_999 uses k and 1_000_000 uses M.
     */
    public static final NavigableMap<Long, String> COUNT_SUFFIXES = new TreeMap<>();

    static {
        COUNT_SUFFIXES.put(1000L, "k");
        COUNT_SUFFIXES.put(1_000_000L, "M");
        COUNT_SUFFIXES.put(1_000_000_000L, "G");
        COUNT_SUFFIXES.put(1_000_000_000_000L, "T");
        COUNT_SUFFIXES.put(1_000_000_000_000_000L, "P");
        COUNT_SUFFIXES.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * A non-null "from" extra makes back navigation open MainActivity and finish instead of
     * returning to the previous screen.
     */
    public String from;


    /**
     * The lists are created here so the adapters built in onCreate are handed these same list
     * objects rather than null.
     */
    public GifActivity() {
        this.language = "0";
        comments = new ArrayList<Comment>();
        statuses = new ArrayList<Status>();
        categories = new ArrayList<Category>();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Order matters below: views must be bound before listeners, Glide loads and count texts
        // touch them, and preferences must exist before updateReaction and the language lookup
        // read it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif);

        // When write storage permission is missing this opens the permission screen and calls
        // finish, but the rest of onCreate still runs in this call.
        checkPermissions();

        loadLanguages();

        // Every field below comes from these extras; getInt and getBoolean give 0 or false for a
        // missing key, and getString gives null.
        final Bundle extras = getIntent().getExtras();
        from = extras.getString("from");

        // An instance is kept in adsInitializer for getAdsInitializer, and the static initialize
        // is also called with this activity.
        this.adsInitializer = new AdsInitializer();
        AdsInitializer.initialize(this);
        id = extras.getInt("id");
        title = extras.getString("title");
        description = extras.getString("description");
        thumbnail = extras.getString("thumbnail");
        userId = extras.getInt("userid");
        user = extras.getString("user");
        userImage = extras.getString("userimage");
        type = extras.getString("type");
        originalUrl = extras.getString("original");
        extension = extras.getString("extension");
        hasComment = extras.getBoolean("comment");
        downloads = extras.getInt("downloads");
        views = extras.getInt("views");
        tags = extras.getString("tags");
        review = extras.getBoolean("review");
        commentsCount = extras.getInt("comments");
        created = extras.getString("created");
        local = extras.getString("local");
        love = extras.getInt("love");
        kind = extras.getString("kind");

        // Saved copy that getOriginalUrl returns.
        originalUrlCopy = originalUrl;
        preferences = new AppPreferences(this.getApplicationContext());
        // Overrides the "0" default from the constructor; this value is sent with the
        // random-status request near the end of onCreate.
        language = preferences.getString("LANGUAGE_DEFAULT");
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);


        // The displayed count starts from the extra; later reactions change only loveCount.
        loveCount = love;

        // The adapter shares the statuses and categories lists created in the constructor;
        // ItemSpacingDecoration adds the gaps between items.
        statusRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_status_load_more);
        statusRecyclerView.addItemDecoration(new ItemSpacingDecoration(GifActivity.this));
        statusLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        statusAdapter = new StatusAdapter(statuses, categories, this);
        statusRecyclerView.setHasFixedSize(true);
        statusRecyclerView.setAdapter(statusAdapter);
        statusRecyclerView.setLayoutManager(statusLayoutManager);

        verifiedView = (ImageView) findViewById(R.id.image_view_status_verified);

        gifView = (GIFView) findViewById(R.id.gif_view_image_view_activity_gif);
        originalImageView = (ImageView) findViewById(R.id.image_view_activity_gif_original);
        thumbnailLayout = (RelativeLayout) findViewById(R.id.relative_layout_activity_gif_thumbnail);

        reactionCountText = (TextView) findViewById(R.id.text_view_reaction_count);
        downloadButton = (LikeButton) findViewById(R.id.like_button_download_activity_gif);
        downloadProgress = (ProgressBar) findViewById(R.id.progress_bar_activity_gif);
        progressText = (TextView) findViewById(R.id.text_view_progress_activity_gif);
        progressLayout = (RelativeLayout) findViewById(R.id.relative_layout_progress_activity_gif);
        commentBoxClose = (ImageView) findViewById(R.id.image_view_comment_box_close);
        commentCountText = (TextView) findViewById(R.id.text_view_comment_box_count);
        favButton = (LikeButton) findViewById(R.id.like_button_fav_activity_gif);
        shareButton = (LikeButton) findViewById(R.id.like_botton_share_activity_gif);
        userNameView = (TextView) findViewById(R.id.text_view_activity_gif_name_user);
        avatarView = (CircleImageView) findViewById(R.id.circle_image_view_activity_gif_user);

        statusLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        commentLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        commentsCountView = (TextView) findViewById(R.id.text_view_wallpaper_comments_count);
        commentSection = (RelativeLayout) findViewById(R.id.relative_layout_comment_section);
        commentInput = (EditText) findViewById(R.id.edit_text_comment_add);
        commentAddProgress = (ProgressBar) findViewById(R.id.progress_bar_comment_add);
        commentListProgress = (ProgressBar) findViewById(R.id.progress_bar_comment_list);
        commentAddButton = (ImageView) findViewById(R.id.image_button_comment_add);
        commentRecyclerView = (RecyclerView) findViewById(R.id.recycle_view_comment);
        commentRecyclerView.addItemDecoration(new ItemSpacingDecoration(GifActivity.this));
        commentAdapter = new CommentAdapter(comments, getApplication());
        commentRecyclerView.setHasFixedSize(true);
        commentRecyclerView.setAdapter(commentAdapter);
        commentRecyclerView.setLayoutManager(commentLayoutManager);
        emptyCommentView = (ImageView) findViewById(R.id.imageView_empty_comment);
        commentLikeButton = (LikeButton) findViewById(R.id.like_botton_comment_activity_gif);
        commentsLayout = (RelativeLayout) findViewById(R.id.relative_layout_wallpaper_comments);

        // Stays disabled until CommentTextWatcher sees text that is not blank.
        commentAddButton.setEnabled(false);

        followButton = (Button) findViewById(R.id.button_follow_user_activity);
        dialogTop = (RelativeLayout) findViewById(R.id.relative_layout_dialog_top);

        // Marks the favorite button as liked when a saved favorite has this id; a null list from
        // the store is treated as empty.
        final FavoritesStore favoritesStore = new FavoritesStore(this.getApplicationContext());
        List<Status> initialValue = favoritesStore.loadStatuses();
        if (initialValue == null) {
            initialValue = new ArrayList<Status>();
        }
        Boolean exists = false;
        // The loop keeps scanning after a match; the result depends only on whether any entry has
        // this id.
        for (int i = 0; i < initialValue.size(); ++i) {
            if (initialValue.get(i).getId().equals(id)) {
                exists = true;
            }
        }

        if (!exists) {
            favButton.setLiked(false);
        } else {
            favButton.setLiked(true);
        }

        favButton.setAnimationScaleFactor(5f);

        commentBoxClose.setOnClickListener(new GifCommentBoxCloseListener(GifActivity.this));
        followButton.setOnClickListener(new GifFollowClickListener(GifActivity.this));
        dialogTop.setOnClickListener(new GifUserClickListener(GifActivity.this));

        shareButton.setOnAnimationEndListener(new GifShareLikeListener(GifActivity.this));
        downloadButton.setOnAnimationEndListener(new GifDownloadLikeListener(GifActivity.this));
        favButton.setOnLikeListener(new GifReactionListener(GifActivity.this));
        commentAddButton.setOnClickListener(new GifCommentAddClickListener(GifActivity.this));

        // Re-evaluates the send button after every edit of the comment text.
        commentInput.addTextChangedListener(new CommentTextWatcher(commentInput));
        commentLikeButton.setOnLikeListener(new GifCommentLikeListener(GifActivity.this));

        // Profile pictures fall back to the profile drawable both while loading and on error; the
        // status images use a transparent background instead.
        final com.bumptech.glide.request.BaseRequestOptions<RequestOptions> profileOptions = new RequestOptions();
        profileOptions.placeholder(R.drawable.profile);
        profileOptions.error(R.drawable.profile);

        final com.bumptech.glide.request.BaseRequestOptions<RequestOptions> imageOptions = new RequestOptions();
        imageOptions.placeholder(R.drawable.bg_transparant);
        imageOptions.error(R.drawable.bg_transparant);

        // Loads the original URL into the still image view; the thumbnail load further down
        // targets the same view.
        com.bumptech.glide.Glide.with(GifActivity.this)
                .load(originalUrl)
                .apply(imageOptions)
                .into(originalImageView);


        // The fixed app account name gets the bundled app icon as avatar; any other user gets the
        // image from the "userimage" extra.
        if(user.equals("Vidora")){
            com.bumptech.glide.Glide.with(GifActivity.this)
                    .load(Integer.valueOf(R.drawable.icon))
                    .apply(profileOptions)
                    .into(avatarView);
        }else{
            com.bumptech.glide.Glide.with(GifActivity.this)
                    .load(userImage)
                    .apply(profileOptions)
                    .into(avatarView);
        }

        com.bumptech.glide.Glide.with(GifActivity.this)
                .load(thumbnail)
                .apply(imageOptions)
                .into(originalImageView);
        // GIFView receives the original URL with a "url:" prefix, and its load events go to
        // GifViewEventListener.
        gifView.setVisibility(View.VISIBLE);
        gifView.setGifResource("url:" + originalUrl);
        gifView.setOnSettingGifListener(new GifViewEventListener(GifActivity.this));

        userNameView.setText(user);
        commentsCountView.setText("" + commentsCount);
        // Shown through formatCount, so 1234 reactions read 1.2k.
        reactionCountText.setText(formatCount(loveCount));

        if (hasComment) {
            commentSection.setVisibility(View.VISIBLE);
        } else {
            commentSection.setVisibility(View.GONE);
        }
        commentsCountView.setText("" + commentsCount);
        // The comment box header reads the count followed by the localized word for comments.
        commentCountText.setText(commentsCount + " " + getResources().getString(R.string.comments));

        if (hasComment) {
            commentSection.setVisibility(View.VISIBLE);
        } else {
            commentSection.setVisibility(View.GONE);
        }
        AppPreferences settings = new AppPreferences(getApplicationContext());
        // -1 stands for a signed-out viewer, both in the follow-status request and in the
        // comparison below.
        int current = -1;
        // When signed in, the follow button is disabled before the follow-status request goes out,
        // and the viewer id comes from ID_USER, which must parse as an integer.
        if (AppUtils.hasValue(settings, "LOGGED", "TRUE")) {
            followButton.setEnabled(false);
            current = Integer.parseInt(settings.getString("ID_USER"));
        }
        // The follow button appears only when the viewer is not the author; a signed-out viewer
        // (-1) sees it unless the author id is also -1.
        if (current != userId) {
            followButton.setVisibility(View.VISIBLE);
        }
        ApiClient.getClient().create(apiRest.class).getUser(userId, current).enqueue(new FollowStatusCallback(GifActivity.this));
        // Restores the stored reaction for this status under key reaction_<id> and shows the
        // count, clamped at zero.
        updateReaction(preferences.getString(AppUtils.builderOf("reaction_").append(id).toString()));
        // Requests more statuses in the chosen language; GifStatusCallback receives the result.
        ApiClient.getClient().create(apiRest.class).ImageByRandom(language).enqueue(new GifStatusCallback(GifActivity.this));

        // The banner ad loads with a default request, and GifAdListener is handed the view along
        // with the activity.
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        adView.setAdListener(new GifAdListener(GifActivity.this, adView));
        // Counts a view once per status for as long as the stored flag remains, see recordView.
        this.recordView();
    }

    /**
     * Persists "love" under reaction_<id> when that is the given reaction, clamps loveCount so a
     * removal below zero shows 0, and refreshes the count text; any other value leaves the stored
     * reaction as it is.
     */
    public final void updateReaction(String liked) {
        if (liked.equals("love")) {
            preferences.putString(AppUtils.builderOf("reaction_").append(id).toString(), "love");
        }
        if (loveCount < 0) {
            loveCount = 0;
        }
        reactionCountText.setText(formatCount(loveCount));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar up arrow behaves like the back key: with a "from" extra it opens
        // MainActivity and finishes, otherwise it goes back, both with the back animation.
        switch (item.getItemId()) {
            case android.R.id.home: {
                if (from != null) {
                    startActivity(new Intent(GifActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
                    finish();
                } else {
                    super.onBackPressed();
                    overridePendingTransition(R.anim.back_enter, R.anim.back_exit);

                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // overridePendingTransition is called right after starting or leaving so the back
        // animation replaces the default transition.
        if (from != null) {
            startActivity(new Intent(GifActivity.this, MainActivity.class));
            overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
            finish();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks again on every return to the screen, since the permission can be withdrawn while
        // the screen is in the background.
        checkPermissions();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Undoes an existing love: when the previous reaction was "love" the count drops by one and a
     * delete request is sent; other values do nothing.
     */
    public void onReactionChanged(String liked) {
        if (liked.equals("love")) {
            removeLove(Integer.valueOf(id));
        }
    }

    /**
     * Progress is a percentage from 0 to 100; the label shows it after the localized downloading
     * text, as in "<downloading> 42 %".
     */
    public void updateProgress(int progress) {
        downloadProgress.setProgress(progress);
        progressText.setText(getResources().getString(R.string.downloading) + " " + progress + " %");
    }

    /**
     * Reports a share to the server at most once per status: the "<id>_share" preference is set to
     * "true" before the request, so repeat shares skip it. Signed-out users send user id 0 and an
     * empty token.
     */
    public void shareStatus(Integer statusId) {
        final AppPreferences settings = new AppPreferences(this);
        Integer userIdValue = 0;
        String userToken = "";
        if (AppUtils.hasValue(settings, "LOGGED", "TRUE")) {
            userIdValue = Integer.parseInt(settings.getString("ID_USER"));
            userToken = settings.getString("TOKEN_USER");
        }

        if (!settings.getString(statusId + "_share").equals("true")) {
            settings.putString(statusId + "_share", "true");
            ApiClient.getClient().create(apiRest.class).addShare(statusId, userIdValue, userToken).enqueue(new GifNoopCallback(GifActivity.this));
        }
    }

    /**
     * Reads the previous reaction first: if it was already love, onReactionChanged removes it
     * (count down, delete request) and this adds one back, so 5 goes to 4 then 5. Otherwise 5
     * simply becomes 6 and only the add request is sent.
     */
    public void addLove(Integer statusId) {
        onReactionChanged(preferences.getString("reaction_" + statusId));
        loveCount++;
        ApiClient.getClient().create(apiRest.class).imageAddLove(statusId).enqueue(new GifLoveCallback(GifActivity.this));
    }

    /**
     * Lowers the displayed count and sends the delete request; updateReaction clamps a negative
     * result to zero the next time it runs.
     */
    public void removeLove(Integer statusId) {
        loveCount--;
        ApiClient.getClient().create(apiRest.class).imageDeleteLove(statusId).enqueue(new GifCountCallback(GifActivity.this));
    }

    /**
     * Same once-only pattern as shareStatus with the "<id>_view" key: the flag is written before
     * the request, so a request that fails is not sent again on a later visit.
     */
    public void recordView() {
        final AppPreferences settings = new AppPreferences(this);
        Integer userIdValue = 0;
        String userToken = "";
        if (AppUtils.hasValue(settings, "LOGGED", "TRUE")) {
            userIdValue = Integer.parseInt(settings.getString("ID_USER"));
            userToken = settings.getString("TOKEN_USER");
        }

        if (!settings.getString(id + "_view").equals("true")) {
            settings.putString(id + "_view", "true");
            ApiClient.getClient().create(apiRest.class).addView(id, userIdValue, userToken).enqueue(new GifIdleCallback(GifActivity.this));
        }


    }

    /**
     * Reads its own preferences instance rather than the field; signed-out users are sent to the
     * login screen and nothing is posted.
     */
    public void postComment() {
        AppPreferences preferences = new AppPreferences(getApplicationContext());
        if (AppUtils.hasValue(preferences, "LOGGED", "TRUE")) {
            String commentBase64;
            try {
                // The text is sent as Base64 of its UTF-8 bytes; Base64.DEFAULT wraps long output
                // with line breaks and ends it with a newline. UTF-8 is always available, so the
                // raw-text fallback does not run in practice.
                commentBase64 = Base64.encodeToString(commentInput.getText().toString().getBytes("UTF-8"), Base64.DEFAULT);
            } catch (UnsupportedEncodingException e) {
                commentBase64 = commentInput.getText().toString();
                e.printStackTrace();
            }

            // The spinner takes the place of the send button while the request runs;
            // CommentPostCallback receives the response.
            commentAddProgress.setVisibility(View.VISIBLE);
            commentAddButton.setVisibility(View.GONE);


            ApiClient.getClient().create(apiRest.class).addCommentImage(preferences.getString("ID_USER"), id, commentBase64)
                    .enqueue(new CommentPostCallback(GifActivity.this));
        } else {
            startActivity(new Intent(GifActivity.this, LoginActivity.class));
        }
    }

    /**
     * Hides both the list and the empty-state image and shows the spinner before the request, so
     * old content is not visible while comments load.
     */
    public void loadComments() {
        commentListProgress.setVisibility(View.VISIBLE);
        commentRecyclerView.setVisibility(View.GONE);
        emptyCommentView.setVisibility(View.GONE);
        ApiClient.getClient().create(apiRest.class).getComments(id).enqueue(new GifCommentsCallback(GifActivity.this));
    }

    /**
     * Reloads comments on every toggle, then slides the comment panel down if it is showing or up
     * if it is hidden; each direction has its own animation listener.
     */
    public void toggleCommentSection() {
        loadComments();
        if (commentsLayout.getVisibility() == View.VISIBLE) {

            final Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
            slideDown.setAnimationListener(new GifAnimationEndListener(GifActivity.this));
            commentsLayout.startAnimation(slideDown);
        } else {
            final Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
            slideUp.setAnimationListener(new GifAnimationListener(GifActivity.this));
            commentsLayout.startAnimation(slideUp);
        }
    }

    /**
     * Signed in, it shows the loading text and disables the button to block repeat taps, then
     * sends the author id, the viewer id parsed from ID_USER and the token. Signed out, it opens
     * the login screen.
     */
    public void followUser() {
        final AppPreferences settings = new AppPreferences(this.getApplicationContext());
        if (AppUtils.hasValue(settings, "LOGGED", "TRUE")) {
            followButton.setText(getResources().getString(R.string.loading));
            followButton.setEnabled(false);
            final String myID = settings.getString("ID_USER");
            final String myToken = settings.getString("TOKEN_USER");
            ApiClient.getClient().create(apiRest.class).follow(userId, Integer.parseInt(myID), myToken).enqueue(new FollowCallback(GifActivity.this));
        } else {
            startActivity(new Intent(GifActivity.this, LoginActivity.class));
        }
    }

    /**
     * Requests every language; GifLanguagesCallback receives the list.
     */
    public void loadLanguages() {
        ApiClient.getClient().create(apiRest.class).languageAll().enqueue(new GifLanguagesCallback(GifActivity.this));
    }

    /**
     * Adds this status to the downloads list with its local file path, once per id: if an entry
     * with this id exists nothing changes. Otherwise the list is copied, a new Status built from
     * the current fields is appended, and the whole list is saved back.
     */
    public void saveLocalStatus(String path) {

        final DownloadsStore favoritesStore = new DownloadsStore(this.getApplicationContext());
        List<Status> initialValue = favoritesStore.loadStatuses();

        if (initialValue == null) {
            initialValue = new ArrayList<Status>();
        }
        Boolean exists = false;
        for (int i = 0; i < initialValue.size(); ++i) {
            if (initialValue.get(i).getId().equals(id)) {
                exists = true;
            }
        }

        if (!exists) {
            ArrayList<Status> newValue = new ArrayList<Status>();
            for (int i = 0; i < initialValue.size(); ++i) {
                newValue.add(initialValue.get(i));
            }
            final Status status = new Status();

            status.setId(id);
            status.setTitle(title);
            status.setDescription(description);
            status.setDownloads(downloads);
            status.setViews(views);
            status.setThumbnail(thumbnail);
            status.setOriginal(originalUrl);
            status.setUser(user);
            status.setUserid(userId);
            status.setTags(tags);
            status.setReview(review);
            status.setUserimage(userImage);
            status.setComments(commentsCount);
            status.setComment(hasComment);
            status.setCreated(created);

            status.setExtension(extension);
            status.setType(type);
            status.setKind(kind);
            status.setLove(love);
            status.setLocal(path);
            newValue.add(status);
            favoritesStore.saveStatuses(newValue);
        }
    }

    /**
     * Shows or hides the download overlay and records the state in loading; DownloadTask calls it
     * with true before and during the download and with false when done.
     */
    public void setLoading(Boolean isLoading) {
        if (isLoading) {
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.GONE);
        }
        loading = isLoading;
    }

    /**
     * Flips favorite state by id: when absent, a Status built from the current fields (with no
     * local path) is appended; when present, the list is rebuilt without any entry of this id. In
     * both cases the stored list is replaced as a whole.
     */
    public void toggleFavorite() {

        final FavoritesStore favoritesStore = new FavoritesStore(getApplicationContext());
        List<Status> initialValue = favoritesStore.loadStatuses();

        if (initialValue == null) {
            initialValue = new ArrayList<Status>();
        }
        Boolean exists = false;
        for (int i = 0; i < initialValue.size(); ++i) {
            if (initialValue.get(i).getId().equals(id)) {
                exists = true;
            }
        }

        if (!exists) {
            ArrayList<Status> newValue = new ArrayList<Status>();
            for (int i = 0; i < initialValue.size(); ++i) {
                newValue.add(initialValue.get(i));
            }
            final Status status = new Status();

            status.setId(id);
            status.setTitle(title);
            status.setDescription(description);
            status.setDownloads(downloads);
            status.setViews(views);
            status.setThumbnail(thumbnail);
            status.setOriginal(originalUrl);
            status.setUserid(userId);
            status.setUser(user);
            status.setTags(tags);
            status.setReview(review);
            status.setUserimage(userImage);
            status.setComments(commentsCount);
            status.setComment(hasComment);
            status.setCreated(created);
            status.setExtension(extension);
            status.setType(type);
            status.setKind(kind);
            status.setLove(love);
            newValue.add(status);
            favoritesStore.saveStatuses(newValue);
        } else {
            ArrayList<Status> newValue = new ArrayList<Status>();
            for (int i = 0; i < initialValue.size(); ++i) {
                if (!initialValue.get(i).getId().equals(id)) {
                    newValue.add(initialValue.get(i));
                }
            }
            favoritesStore.saveStatuses(newValue);

        }
    }

    public void checkPermissions() {
        // Runs only from API 23, where runtime permissions exist: when write access to external
        // storage is not granted, the permission screen opens with the enter animation and this
        // activity finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_CONTACTS")) {
                    startActivity(new Intent(getApplicationContext(), PermissionActivity.class));
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    finish();
                } else {
                    startActivity(new Intent(getApplicationContext(), PermissionActivity.class));
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    finish();
                }
            }
        }
    }

    // Shortens a count with a k/M/G/T/P/E suffix, keeping one decimal for values below ten units.
    public static String formatCount(long count) {
        // Negating Long.MIN_VALUE overflows back to itself, so it is formatted as MIN_VALUE + 1
        // instead; both give -9.2E.
        if (count == Long.MIN_VALUE) {
            return formatCount(Long.MIN_VALUE + 1);
        }
        // Negatives reuse the positive path with a minus sign, e.g. -1500 becomes -1.5k.
        if (count < 0) {
            return "-" + formatCount(-count);
        }
        // Values under 1000 are printed in full.
        if (count < 1000) {
            return Long.toString(count);
        }

        Map.Entry<Long, String> e = COUNT_SUFFIXES.floorEntry(count);
        Long divideBy = e.getKey();
        String prefix = e.getValue();

        // Dividing by a tenth of the unit keeps one extra digit: for k, 1234 / 100 gives 12.
        Long quotient = count / (divideBy / 10);
        // A decimal is kept only when the quotient is under 100 (below ten units) and its last
        // digit is not zero: 12 gives 1.2k, 20 gives 2k, 150 gives 15k. Integer division drops
        // digits without rounding, so 1299 also gives 1.2k.
        boolean floor = quotient < 100 && (quotient / 10d) != (quotient / 10);

        return floor ? new StringBuilder().append(quotient / 10d).append(prefix).toString() : new StringBuilder().append(quotient / 10).append(prefix).toString();
    }

    /**
     * Execute arguments follow the layout described in doInBackground; the UI-thread callbacks
     * drive the progress overlay and the final share, while doInBackground writes the file,
     * publishes progress and sets downloadedPath.
     */
    public class DownloadTask extends AsyncTask<Object, String, Object> {
        /**
         * Package name from argument 4 that onPostExecute dispatches on; "com.android.all" opens
         * the chooser and "com.android.download" only shows a toast.
         */
        public String targetPackage;
        /**
         * Starts at a value no real percentage takes, so the first progress update is always
         * applied.
         */
        public String lastProgress = "-100";
        /**
         * Cleared by onCancelled; the copy loop reads it after each chunk.
         */
        public boolean running = true;

        /**
         * Shows the progress layout before the download starts.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            setLoading(true);
            Log.v("prepost", "ok");
        }

        @Override
        public void onProgressUpdate(String... progress) {
            // Repeated percentages are skipped, and a value that does not parse as an integer is
            // dropped by the empty catch.
            try {
                // setting progress percentage
                if (!progress[0].equals(lastProgress)) {
                    lastProgress = progress[0];
                    Log.v("download", progress[0] + "%");
                    setLoading(true);
                    updateProgress(Integer.parseInt(progress[0]));
                }
            } catch (Exception ignored) {
            }


        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            running = false;

        }

        /**
         * Each share method has the same shape: turn the path into a content URI using an
         * authority built with a ".provider" suffix, address ACTION_SEND to one package, attach
         * the download-more text and the file, set the MIME type from the "type" extra, and grant
         * read access so the receiving app can open the URI. When that package is missing,
         * startActivity throws ActivityNotFoundException and a package-specific error toast is
         * shown.
         */
        public void  shareToHike  (String pathDestination) {
            Uri outputFileUri = AppUtils.getFileUri(pathDestination, GifActivity.this, AppUtils.buildAuthority(GifActivity.this, new StringBuilder(), ".provider"));
            Intent shareIntent = AppUtils.newPackageIntent(Intent.ACTION_SEND, "com.bsb.hike");
            AppUtils.putStringExtra(GifActivity.this, R.string.download_more_from_link, shareIntent, Intent.EXTRA_TEXT);
            shareIntent.putExtra(Intent.EXTRA_STREAM, outputFileUri);

            shareIntent.setType(type);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException ex) {
                AppUtils.showErrorToast(GifActivity.this, R.string.hike_not_installed, getApplicationContext(), Toast.LENGTH_SHORT, true);
            }
        }

        /**
         * Used for the download-only target: the file is already saved, so no app is launched.
         */
        public final void showDownloadedToast() {
            es.dmoral.toasty.Toasty.info(getApplicationContext(), getResources().getString(R.string.images_downloaded), Toast.LENGTH_SHORT, true).show();
        }

        public void  shareToFacebook  (String pathDestination) {
            Uri outputFileUri = AppUtils.getFileUri(pathDestination, GifActivity.this, AppUtils.buildAuthority(GifActivity.this, new StringBuilder(), ".provider"));
            Intent shareIntent = AppUtils.newPackageIntent(Intent.ACTION_SEND, "com.facebook.katana");
            AppUtils.putStringExtra(GifActivity.this, R.string.download_more_from_link, shareIntent, Intent.EXTRA_TEXT);

            shareIntent.putExtra(Intent.EXTRA_STREAM, outputFileUri);
            shareIntent.setType(type);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException ex) {
                AppUtils.showErrorToast(GifActivity.this, R.string.facebook_not_installed, getApplicationContext(), Toast.LENGTH_SHORT, true);
            }
        }

        public void  shareToInstagram  (String pathDestination) {
            Uri outputFileUri = AppUtils.getFileUri(pathDestination, GifActivity.this, AppUtils.buildAuthority(GifActivity.this, new StringBuilder(), ".provider"));
            Intent shareIntent = AppUtils.newPackageIntent(Intent.ACTION_SEND, "com.instagram.android");
            AppUtils.putStringExtra(GifActivity.this, R.string.download_more_from_link, shareIntent, Intent.EXTRA_TEXT);

            shareIntent.putExtra(Intent.EXTRA_STREAM, outputFileUri);
            shareIntent.setType(type);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException ex) {
                AppUtils.showErrorToast(GifActivity.this, R.string.instagram_not_installed, getApplicationContext(), Toast.LENGTH_SHORT, true);
            }
        }

        public void  shareToMessenger  (String pathDestination) {
            Uri outputFileUri = AppUtils.getFileUri(pathDestination, GifActivity.this, AppUtils.buildAuthority(GifActivity.this, new StringBuilder(), ".provider"));
            Intent shareIntent = AppUtils.newPackageIntent(Intent.ACTION_SEND, "com.facebook.orca");
            AppUtils.putStringExtra(GifActivity.this, R.string.download_more_from_link, shareIntent, Intent.EXTRA_TEXT);
            shareIntent.putExtra(Intent.EXTRA_STREAM, outputFileUri);
            shareIntent.setType(type);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException ex) {
                AppUtils.showErrorToast(GifActivity.this, R.string.messenger_not_installed, getApplicationContext(), Toast.LENGTH_SHORT, true);
            }
        }

        public void  shareToTwitter  (String pathDestination) {
            Uri outputFileUri = AppUtils.getFileUri(pathDestination, GifActivity.this, AppUtils.buildAuthority(GifActivity.this, new StringBuilder(), ".provider"));
            Intent shareIntent = AppUtils.newPackageIntent(Intent.ACTION_SEND, "com.twitter.android");
            AppUtils.putStringExtra(GifActivity.this, R.string.download_more_from_link, shareIntent, Intent.EXTRA_TEXT);
            shareIntent.putExtra(Intent.EXTRA_STREAM, outputFileUri);
            shareIntent.setType(type);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException ex) {
                AppUtils.showErrorToast(GifActivity.this, R.string.twitter_not_installed, getApplicationContext(), Toast.LENGTH_SHORT, true);
            }
        }

        public void  shareToSnapchat  (String pathDestination) {
            Uri outputFileUri = AppUtils.getFileUri(pathDestination, GifActivity.this, AppUtils.buildAuthority(GifActivity.this, new StringBuilder(), ".provider"));
            Intent shareIntent = AppUtils.newPackageIntent(Intent.ACTION_SEND, "com.snapchat.android");
            AppUtils.putStringExtra(GifActivity.this, R.string.download_more_from_link, shareIntent, Intent.EXTRA_TEXT);
            shareIntent.putExtra(Intent.EXTRA_STREAM, outputFileUri);
            shareIntent.setType(type);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException ex) {
                AppUtils.showErrorToast(GifActivity.this, R.string.snapchat_not_installed, getApplicationContext(), Toast.LENGTH_SHORT, true);
            }
        }

        /**
         * Not tied to a package: the chooser lists every app that accepts the intent, titled with
         * the share-via text and the app name.
         */
        public void  shareGeneric  (String pathDestination) {
            Uri outputFileUri = AppUtils.getFileUri(pathDestination, GifActivity.this, AppUtils.buildAuthority(GifActivity.this, new StringBuilder(), ".provider"));
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            AppUtils.putStringExtra(GifActivity.this, R.string.download_more_from_link, share, Intent.EXTRA_TEXT);
            share.putExtra(Intent.EXTRA_STREAM, outputFileUri);
            share.setType(type);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(Intent.createChooser(share, getResources().getString(R.string.share_via) + " "+getResources().getString(R.string.app_name)));
            } catch (ActivityNotFoundException ex) {
                AppUtils.showErrorToast(GifActivity.this, R.string.app_not_installed, getApplicationContext(), Toast.LENGTH_SHORT, true);
            }
        }

        public void  shareToWhatsApp  (String pathDestination) {
            Uri outputFileUri = AppUtils.getFileUri(pathDestination, GifActivity.this, AppUtils.buildAuthority(GifActivity.this, new StringBuilder(), ".provider"));
            Intent shareIntent = AppUtils.newPackageIntent(Intent.ACTION_SEND, "com.whatsapp");
            AppUtils.putStringExtra(GifActivity.this, R.string.download_more_from_link, shareIntent, Intent.EXTRA_TEXT);
            shareIntent.putExtra(Intent.EXTRA_STREAM, outputFileUri);
            shareIntent.setType(type);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException ex) {
                AppUtils.showErrorToast(GifActivity.this, R.string.whatsapp_not_installed, getApplicationContext(), Toast.LENGTH_SHORT, true);
            }
        }

        /**
         * Downloads the file in a background thread.
         */
        @Override
        public Object doInBackground(Object... args) {
            // Arguments are positional: [0] source URL, [1] title, [2] extension, [3] an Integer
            // that is not used, [4] the target package that onPostExecute dispatches
            // on. Any failure, including a bad cast, is swallowed by the catch at the end and
            // leaves downloadedPath unset.
            // Set while this task writes the file: a download that breaks off deletes it, so the
            // next try downloads it again instead of taking the part for the whole file.
            File partial = null;
            try {
                URL url = new URL((String) args[0]);
                String title = (String) args[1];
                // Slashes become underscores so a value such as image/gif yields the extension
                // image_gif instead of a subfolder.
                String extension = ((String) args[2]).replace("/", "_");
                targetPackage = (String) args[4];
                Log.v("v", (String) args[0]);


                URLConnection connection = url.openConnection();
                // Asks for an uncompressed body so getContentLength matches the bytes read and the
                // percentage can reach 100.
                connection.setRequestProperty("Accept-Encoding", "identity");

                connection.connect();
                // used to report a 0-100% progress
                int length = connection.getContentLength();
                Log.v("lenghtOfFile", length + "");

                // download the file
                InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);


                // Files go into a fixed folder under the external storage root; it is created when
                // missing, and the outcome is only logged.
                String path = Environment.getExternalStorageDirectory().toString() + "/VidoraStatus/";
                boolean success = true;
                File dir = new File(path);
                if (!(dir.exists() && dir.isDirectory())) {
                    File directory = new File(path);
                    success = directory.mkdirs();
                    if (success) {
                        Log.v("dir", "is created 1");
                    } else {
                        Log.v("dir", "not created 1");
                    }
                    if (directory.mkdir()) {
                        Log.v("dir", "is created 2");
                    } else {
                        Log.v("dir", "not created 2");
                    }
                } else {
                    Log.v("dir", "is exist");
                }
                // The name is title (slashes replaced) + "_" + id + "." + extension, e.g. title
                // "a/b", id 7, extension "gif" gives a_b_7.gif; the same expression is rebuilt for
                // writing, scanning and setDownloadedPath.
                File file = new File(path + title.replace("/", "_") + "_" + getStatusId(GifActivity.this) + "." + extension);
                // An existing file of that name is reused: nothing is downloaded, yet scanning and
                // setDownloadedPath still run, so sharing goes ahead with the file already on
                // disk.
                if (!file.exists()) {
                    partial = file;
                    Log.v("dir", "file is exist");
                    OutputStream output = new FileOutputStream(path + title.replace("/", "_") + "_" + getStatusId(GifActivity.this) + "." + extension);
                    byte data[] = new byte[1024];

                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        // Progress is total*100/length, so 512 of 2048 bytes gives 25. When the
                        // server sends no length (-1, or 0), no progress is published.
                        total += count;
                        // publishing the progress....


                        if (length > 0) publishProgress("" + (int) (total * 100 / length));
                        // writing data to file
                        output.write(data, 0, count);

                        if (!running) {
                            Log.v("v", "not rurning");
                        }
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    // Cleared only after a clean close, so the catch deletes the file only when
                    // writing broke off.
                    partial = null;
                }
                input.close();


                // Registers the file with the media scanner so gallery apps can list it; the
                // broadcast below sends a second notice, on versions before KitKat by announcing
                // the whole storage root as mounted.
                MediaScannerConnection.scanFile(getApplicationContext(),
                        new String[]{path + title.replace("/", "_") + "_" + getStatusId(GifActivity.this) + "." + extension}, null,
                        new GifMediaScanListener(this));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scanFileIntent.setData(Uri.fromFile(new File(path + title.replace("/", "_") + "_" + getStatusId(GifActivity.this) + "." + extension)));
                    sendBroadcast(scanFileIntent);
                } else {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }

                // This is the only place the task records a path, reached only after every step
                // above completed.
                setDownloadedPath(GifActivity.this, path + title.replace("/", "_") + "_" + getStatusId(GifActivity.this) + "." + extension);
            } catch (final Exception e) {
                if (partial != null) {
                    partial.delete();
                }
            }
            return null;
        }

        /**
         * Hides the progress layout and shares the downloaded or local file.
         **/
        @Override
        public void onPostExecute(Object result) {

            // Hides the overlay first, whatever the outcome.
            setLoading(false);
            if (getDownloadedPath(GifActivity.this) == null) {
                // With no download, the file path from the "local" extra is shared instead. When
                // that is also absent, or its file is gone, a failure toast is shown.
                if (getLocal(GifActivity.this) != null && new File(getLocal(GifActivity.this)).exists()) {

                    // A package value that matches no case shares nothing.
                    switch (targetPackage) {
                        case "com.whatsapp":
                            shareToWhatsApp(getLocal(GifActivity.this));
                            break;
                        case "com.facebook.katana":
                            shareToFacebook(getLocal(GifActivity.this));
                            break;
                        case "com.facebook.orca":
                            shareToMessenger(getLocal(GifActivity.this));
                            break;
                        case "com.instagram.android":
                            shareToInstagram(getLocal(GifActivity.this));

                            break;
                        case "com.twitter.android":
                            shareToTwitter(getLocal(GifActivity.this));

                            break;
                        case "com.snapchat.android":
                            shareToSnapchat(getLocal(GifActivity.this));

                            break;
                        case "com.bsb.hike":
                            shareToHike(getLocal(GifActivity.this));

                            break;
                        case "com.android.all":
                            shareGeneric(getLocal(GifActivity.this));

                            break;
                        case "com.android.download":
                            showDownloadedToast();
                            break;
                    }
                } else {
                    try {
                        // Uses the application instance for the toast and ignores any exception
                        // thrown while showing it.
                        es.dmoral.toasty.Toasty.error(App.instance, GifActivity.this.getResources().getString(R.string.download_failed), Toast.LENGTH_SHORT, true).show();
                    } catch (final Exception ignored) {
                    }
                }

            } else {

                // On success the share is counted once per status and the file is recorded in the
                // downloads list before dispatching, even for the download-only target.
                shareStatus(getStatusId(GifActivity.this));

                saveLocalStatus(getDownloadedPath(GifActivity.this));

                switch (targetPackage) {
                    case "com.whatsapp":
                        shareToWhatsApp(getDownloadedPath(GifActivity.this));
                        break;
                    case "com.facebook.katana":
                        shareToFacebook(getDownloadedPath(GifActivity.this));
                        break;
                    case "com.facebook.orca":
                        shareToMessenger(getDownloadedPath(GifActivity.this));
                        break;
                    case "com.instagram.android":
                        shareToInstagram(getDownloadedPath(GifActivity.this));

                        break;
                    case "com.twitter.android":
                        shareToTwitter(getDownloadedPath(GifActivity.this));

                        break;
                    case "com.snapchat.android":
                        shareToSnapchat(getDownloadedPath(GifActivity.this));

                        break;
                    case "com.bsb.hike":
                        shareToHike(getDownloadedPath(GifActivity.this));

                        break;
                    case "com.android.all":
                        shareGeneric(getDownloadedPath(GifActivity.this));

                        break;
                    case "com.android.download":
                        showDownloadedToast();
                        break;
                }

            }
        }

    }

    /**
     * Static accessors that take the activity as a parameter; DownloadTask uses getStatusId,
     * getDownloadedPath, setDownloadedPath and getLocal, and each getter returns its field
     * unchanged.
     */
    public static int getStatusId(GifActivity activity) {
        return activity.id;
    }

    public static String getDownloadedPath(GifActivity activity) {
        return activity.downloadedPath;
    }

    public static String getTitle(GifActivity activity) {
        return activity.title;
    }

    public static String getExtension(GifActivity activity) {
        return activity.extension;
    }

    public static AdsInitializer getAdsInitializer(GifActivity activity) {
        return activity.adsInitializer;
    }

    public static RelativeLayout getThumbnailLayout(GifActivity activity) {
        return activity.thumbnailLayout;
    }

    public static String getType(GifActivity activity) {
        return activity.type;
    }

    public static String getUserName(GifActivity activity) {
        return activity.user;
    }

    public static int getUserId(GifActivity activity) {
        return activity.userId;
    }

    public static String getUserImage(GifActivity activity) {
        return activity.userImage;
    }

    public static Button getFollowButton(GifActivity activity) {
        return activity.followButton;
    }

    public static ImageView getVerifiedView(GifActivity activity) {
        return activity.verifiedView;
    }

    public static Boolean getLoading(GifActivity activity) {
        return activity.loading;
    }

    public static ArrayList getComments(GifActivity activity) {
        return activity.comments;
    }

    public static int getCommentsCount(GifActivity activity) {
        return activity.commentsCount;
    }

    public static TextView getCommentsCountView(GifActivity activity) {
        return activity.commentsCountView;
    }

    public static RelativeLayout getCommentsLayout(GifActivity activity) {
        return activity.commentsLayout;
    }

    public static EditText getCommentInput(GifActivity activity) {
        return activity.commentInput;
    }

    public static ProgressBar getCommentListProgress(GifActivity activity) {
        return activity.commentListProgress;
    }

    public static RecyclerView getCommentRecyclerView(GifActivity activity) {
        return activity.commentRecyclerView;
    }


    public static ProgressBar getCommentAddProgress(GifActivity activity) {
        return activity.commentAddProgress;
    }

    public static TextView getCommentCountText(GifActivity activity) {
        return activity.commentCountText;
    }

    public static ImageView getCommentAddButton(GifActivity activity) {
        return activity.commentAddButton;
    }

    public static LikeButton getCommentLikeButton(GifActivity activity) {
        return activity.commentLikeButton;
    }

    public static CommentAdapter getCommentAdapter(GifActivity activity) {
        return activity.commentAdapter;
    }

    public static String getLocal(GifActivity activity) {
        return activity.local;
    }

    public static LikeButton getDownloadButton(GifActivity activity) {
        return activity.downloadButton;
    }

    public static LikeButton getShareButton(GifActivity activity) {
        return activity.shareButton;
    }

    public static ImageView getEmptyCommentView(GifActivity activity) {
        return activity.emptyCommentView;
    }

    /**
     * Returns originalUrlCopy, not originalUrl.
     */
    public static String getOriginalUrl(GifActivity activity) {
        return activity.originalUrlCopy;
    }

    public static List getStatuses(GifActivity activity) {
        return activity.statuses;
    }

    /**
     * Post-increment: with 3 comments it returns 3 and leaves 4.
     */
    public static int getAndIncrementCommentsCount(GifActivity activity) {
        return activity.commentsCount++;
    }

    /**
     * Returns its argument so a caller can set and use the value in one expression.
     */
    public static int setCommentsCount(GifActivity activity, int commentsCount) {
        activity.commentsCount = commentsCount;
        return commentsCount;
    }

    /**
     * Enables the send button only for text that is not blank after trim: "  " disables it, " hi "
     * enables it. Returns the new enabled state.
     */
    public static boolean updateCommentButton(GifActivity activity) {
        if (activity.commentInput.getText().toString().trim().isEmpty()){
            activity.commentAddButton.setEnabled(false);
            return false;
        }else{
            activity.commentAddButton.setEnabled(true);
            return true;
        }
    }

    public static AppPreferences getPreferences(GifActivity activity) {
        return activity.preferences;
    }

    public static StatusAdapter getStatusAdapter(GifActivity activity) {
        return activity.statusAdapter;
    }

    public static String setDownloadedPath(GifActivity activity, String downloadedPath) {
        activity.downloadedPath = downloadedPath;
        return downloadedPath;
    }

    /**
     * Changes love, the value saved into favorites and downloads entries; the displayed loveCount
     * is not touched.
     */
    public static int setLove(GifActivity activity, int love) {
        activity.love = love;
        return love;
    }

    /**
     * Static form of the instance updateReaction, with the same storing and clamping.
     */
    public static void updateReaction(GifActivity activity, String liked) {
        activity.updateReaction(liked);
    }

    public static RecyclerView getStatusRecyclerView(GifActivity activity) {
        return activity.statusRecyclerView;
    }

    /**
     * Watches one view and acts only after each edit, and only when that view is the comment
     * input; the before and on-change hooks are left empty.
     */
    private class CommentTextWatcher implements TextWatcher {

        public View view;

        public CommentTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (view.getId() == R.id.edit_text_comment_add) {
                updateCommentButton(GifActivity.this);

            }
        }
    }
}
