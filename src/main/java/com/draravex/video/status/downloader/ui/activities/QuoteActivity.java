package com.draravex.video.status.downloader.ui.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;
import com.draravex.video.status.downloader.model.Comment;
import com.draravex.video.status.downloader.model.Status;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.like.LikeButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.decoration.ItemSpacingDecoration;
import app.prefs.AppPreferences;
import app.status.adapter.CommentAdapter;
import app.status.adapter.StatusAdapter;
import app.status.ads.AdsInitializer;
import app.status.storage.FavoritesStore;
import app.status.storage.DownloadsStore;
import app.ui.listeners.CommentListCallback;
import app.ui.listeners.CommentInputWatcher;
import app.ui.listeners.CommentScreen;
import app.ui.listeners.CommentPostCallback;
import app.ui.listeners.FollowCallback;
import app.ui.listeners.QuoteAdListener;
import app.ui.listeners.QuoteAnimationListener;
import app.ui.listeners.QuoteCommentAddClickListener;
import app.ui.listeners.QuoteCountCallback;
import app.ui.listeners.QuoteEmptyCallback;
import app.ui.listeners.QuoteFollowStatusCallback;
import app.ui.listeners.QuoteShareLikeListener;
import app.ui.listeners.QuoteCommentLikeListener;
import app.ui.listeners.QuoteLoveCallback;
import app.ui.listeners.QuoteReactionListener;
import app.ui.listeners.QuoteCommentBoxCloseListener;
import app.ui.listeners.QuoteFollowClickListener;
import app.ui.listeners.QuoteStatusListCallback;
import app.ui.listeners.QuoteDownloadLikeListener;
import app.ui.listeners.QuoteUserProfileListener;
import app.util.AppUtils;

/**
 * Detail screen for one quote status: the quote on its colour, its poster (follow, open the
 * profile), the love reaction and local favorite, the comments panel, and related statuses below.
 * Download and share draw the quote card into a PNG file.
 */
public class QuoteActivity extends AppCompatActivity implements CommentScreen {
    public int id;
    public String title = "";
    public String description, color, font, kind, tags, created, user, userImage;
    public int userId, views, downloads, love, loveCount, commentsCount = 0;
    public boolean hasComment, review;
    public String language = "0";

    public List<Status> statuses = new ArrayList<Status>();
    public StatusAdapter statusAdapter;
    public RecyclerView statusRecyclerView;
    public ArrayList<Comment> comments = new ArrayList<Comment>();
    public CommentAdapter commentAdapter;
    public RecyclerView commentRecyclerView;
    public AdsInitializer adsInitializer;
    public AppPreferences preferences;

    public RelativeLayout quoteLayout, dialogTop, commentSection, commentsLayout;
    public TextView quoteText, userNameView, reactionCountText, commentsCountView, commentCountText;
    public ImageView verifiedView, emptyCommentView, commentAddButton, commentBoxClose;
    public CircleImageView avatarView;
    public LikeButton favButton, commentLikeButton, downloadButton, shareButton;
    public Button followButton;
    public ProgressBar commentListProgress, commentAddProgress;
    public EditText commentInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote);

        checkPermissions();

        final Bundle extras = getIntent().getExtras();
        adsInitializer = new AdsInitializer();
        AdsInitializer.initialize(this);
        id = extras.getInt("id");
        title = extras.getString("title");
        description = extras.getString("description");
        color = extras.getString("color");
        font = extras.getString("font");
        userId = extras.getInt("userid");
        user = extras.getString("user");
        userImage = extras.getString("userimage");
        hasComment = extras.getBoolean("comment");
        downloads = extras.getInt("downloads");
        views = extras.getInt("views");
        tags = extras.getString("tags");
        review = extras.getBoolean("review");
        commentsCount = extras.getInt("comments");
        created = extras.getString("created");
        love = extras.getInt("love");
        kind = extras.getString("kind");
        loveCount = love;

        preferences = new AppPreferences(getApplicationContext());
        language = preferences.getString("LANGUAGE_DEFAULT");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        statusRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_status_load_more);
        statusRecyclerView.addItemDecoration(new ItemSpacingDecoration(this));
        statusAdapter = new StatusAdapter(statuses, this);
        statusRecyclerView.setHasFixedSize(true);
        statusRecyclerView.setAdapter(statusAdapter);
        statusRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        quoteLayout = (RelativeLayout) findViewById(R.id.relative_layout_quote_activity_quote);
        quoteText = (TextView) findViewById(R.id.text_view_quote_activity_quote);
        verifiedView = (ImageView) findViewById(R.id.image_view_status_verified);
        avatarView = (CircleImageView) findViewById(R.id.circle_image_view_activity_quote_user);
        userNameView = (TextView) findViewById(R.id.text_view_activity_quote_name_user);
        followButton = (Button) findViewById(R.id.button_follow_user_activity);
        dialogTop = (RelativeLayout) findViewById(R.id.relative_layout_dialog_top);
        reactionCountText = (TextView) findViewById(R.id.text_view_reaction_count);
        favButton = (LikeButton) findViewById(R.id.like_button_fav_activity_quote);
        downloadButton = (LikeButton) findViewById(R.id.like_button_download_activity_quote);
        shareButton = (LikeButton) findViewById(R.id.like_button_share_activity_quote);
        commentSection = (RelativeLayout) findViewById(R.id.relative_layout_comment_section);
        commentLikeButton = (LikeButton) findViewById(R.id.like_button_comment_activity_quote);
        commentsCountView = (TextView) findViewById(R.id.text_view_wallpaper_comments_count);
        commentsLayout = (RelativeLayout) findViewById(R.id.relative_layout_wallpaper_comments);
        commentCountText = (TextView) findViewById(R.id.text_view_comment_box_count);
        commentBoxClose = (ImageView) findViewById(R.id.image_view_comment_box_close);
        commentListProgress = (ProgressBar) findViewById(R.id.progress_bar_comment_list);
        emptyCommentView = (ImageView) findViewById(R.id.imageView_empty_comment);
        commentInput = (EditText) findViewById(R.id.edit_text_comment_add);
        commentAddButton = (ImageView) findViewById(R.id.image_button_comment_add);
        commentAddProgress = (ProgressBar) findViewById(R.id.progress_bar_comment_add);
        commentRecyclerView = (RecyclerView) findViewById(R.id.recycle_view_comment);
        commentRecyclerView.addItemDecoration(new ItemSpacingDecoration(this));
        commentAdapter = new CommentAdapter(comments, getApplication());
        commentRecyclerView.setHasFixedSize(true);
        commentRecyclerView.setAdapter(commentAdapter);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The send button stays disabled until the input holds non-blank text.
        commentAddButton.setEnabled(false);

        favButton.setLiked(new FavoritesStore(getApplicationContext()).contains(id));
        favButton.setAnimationScaleFactor(5f);

        commentBoxClose.setOnClickListener(new QuoteCommentBoxCloseListener(this));
        followButton.setOnClickListener(new QuoteFollowClickListener(this));
        dialogTop.setOnClickListener(new QuoteUserProfileListener(this));
        shareButton.setOnAnimationEndListener(new QuoteShareLikeListener(this));
        downloadButton.setOnAnimationEndListener(new QuoteDownloadLikeListener(this));
        favButton.setOnLikeListener(new QuoteReactionListener(this));
        commentAddButton.setOnClickListener(new QuoteCommentAddClickListener(this));
        commentInput.addTextChangedListener(new CommentInputWatcher(commentAddButton));
        commentLikeButton.setOnLikeListener(new QuoteCommentLikeListener(this));

        quoteText.setText(title);
        quoteLayout.setBackgroundColor(Color.parseColor(color));

        RequestOptions profileOptions = new RequestOptions();
        profileOptions.placeholder(R.drawable.profile);
        profileOptions.error(R.drawable.profile);
        Glide.with(this).load(userImage).apply(profileOptions).into(avatarView);

        userNameView.setText(user);
        reactionCountText.setText(GifActivity.formatCount(loveCount));
        commentsCountView.setText("" + commentsCount);
        commentCountText.setText(commentsCount + " " + getResources().getString(R.string.comments));
        if (hasComment) {
            commentSection.setVisibility(View.VISIBLE);
        } else {
            commentSection.setVisibility(View.GONE);
        }

        // A guest sends -1 as the viewer; a logged-in viewer sees the button only once the poster
        // lookup has answered, and never on their own status.
        int current = -1;
        if (AppUtils.hasValue(preferences, "LOGGED", "TRUE")) {
            followButton.setEnabled(false);
            current = Integer.parseInt(preferences.getString("ID_USER"));
        }
        if (current != userId) {
            followButton.setVisibility(View.VISIBLE);
        }
        ApiClient.getClient().create(apiRest.class).getUser(userId, current).enqueue(new QuoteFollowStatusCallback(this));
        updateReaction(preferences.getString("reaction_" + id));
        ApiClient.getClient().create(apiRest.class).ImageByRandom(language).enqueue(new QuoteStatusListCallback(this));

        AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new QuoteAdListener(this, adView));
        recordView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkPermissions();
    }

    /**
     * Without storage permission the permission screen opens and this one closes.
     */
    public void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(getApplicationContext(), PermissionActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finish();
        }
    }

    /**
     * Stores a "love" reaction under "reaction_<id>" and shows the count, never below 0.
     */
    public void updateReaction(String reaction) {
        if (reaction.equals("love")) {
            preferences.putString("reaction_" + id, "love");
        }
        if (loveCount < 0) {
            loveCount = 0;
        }
        reactionCountText.setText(GifActivity.formatCount(loveCount));
    }

    /**
     * The count the backend returned. The shown count stays this screen's own, as in GifActivity:
     * the answers to a withdrawn and a new love come in either order.
     */
    public void setLove(Integer love) {
        this.love = love;
    }

    /**
     * A love already stored for this status is withdrawn first, so one viewer counts once.
     */
    public void addLove(Integer statusId) {
        if (preferences.getString("reaction_" + statusId).equals("love")) {
            removeLove(statusId);
        }
        loveCount++;
        ApiClient.getClient().create(apiRest.class).imageAddLove(statusId).enqueue(new QuoteLoveCallback(this));
    }

    public void removeLove(Integer statusId) {
        loveCount--;
        ApiClient.getClient().create(apiRest.class).imageDeleteLove(statusId).enqueue(new QuoteCountCallback(this));
    }

    /**
     * Counts one view per status and device; the "<id>_view" flag is set before the request.
     */
    public void recordView() {
        Integer userIdValue = 0;
        String userToken = "";
        if (AppUtils.hasValue(preferences, "LOGGED", "TRUE")) {
            userIdValue = Integer.parseInt(preferences.getString("ID_USER"));
            userToken = preferences.getString("TOKEN_USER");
        }
        if (!preferences.getString(id + "_view").equals("true")) {
            preferences.putString(id + "_view", "true");
            ApiClient.getClient().create(apiRest.class).addView(id, userIdValue, userToken).enqueue(new QuoteEmptyCallback(this));
        }
    }

    /**
     * Counts one share (download) per status and device, like recordView.
     */
    public void shareStatus() {
        Integer userIdValue = 0;
        String userToken = "";
        if (AppUtils.hasValue(preferences, "LOGGED", "TRUE")) {
            userIdValue = Integer.parseInt(preferences.getString("ID_USER"));
            userToken = preferences.getString("TOKEN_USER");
        }
        if (!preferences.getString(id + "_share").equals("true")) {
            preferences.putString(id + "_share", "true");
            ApiClient.getClient().create(apiRest.class).addShare(id, userIdValue, userToken).enqueue(new QuoteEmptyCallback(this));
        }
    }

    /**
     * Posts the typed comment as Base64 of its UTF-8 bytes; a guest goes to the login screen.
     */
    public void postComment() {
        if (AppUtils.hasValue(preferences, "LOGGED", "TRUE")) {
            String commentBase64;
            try {
                commentBase64 = Base64.encodeToString(commentInput.getText().toString().getBytes("UTF-8"), Base64.DEFAULT);
            } catch (UnsupportedEncodingException e) {
                commentBase64 = commentInput.getText().toString();
            }
            commentAddProgress.setVisibility(View.VISIBLE);
            commentAddButton.setVisibility(View.GONE);
            ApiClient.getClient().create(apiRest.class).addCommentImage(preferences.getString("ID_USER"), id, commentBase64)
                    .enqueue(new CommentPostCallback(this, this));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Opens the comments panel (sliding up, loading the comments) or closes it (sliding down;
     * QuoteAnimationListener hides it at the end).
     */
    public void toggleCommentSection() {
        commentListProgress.setVisibility(View.VISIBLE);
        commentRecyclerView.setVisibility(View.GONE);
        emptyCommentView.setVisibility(View.GONE);
        ApiClient.getClient().create(apiRest.class).getComments(id).enqueue(new CommentListCallback(this, this));
        if (commentsLayout.getVisibility() == View.VISIBLE) {
            Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
            slideDown.setAnimationListener(new QuoteAnimationListener(this));
            commentsLayout.startAnimation(slideDown);
        } else {
            commentsLayout.setVisibility(View.VISIBLE);
            commentsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
        }
    }

    /**
     * Follows or unfollows the poster; a guest goes to the login screen.
     */
    public void followUser() {
        if (AppUtils.hasValue(preferences, "LOGGED", "TRUE")) {
            followButton.setText(getResources().getString(R.string.loading));
            followButton.setEnabled(false);
            ApiClient.getClient().create(apiRest.class).follow(userId, Integer.parseInt(preferences.getString("ID_USER")), preferences.getString("TOKEN_USER"))
                    .enqueue(new FollowCallback(followButton));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * This status as a list entry; path is the drawn quote file, or null.
     */
    public Status toStatus(String path) {
        Status status = new Status();
        status.setId(id);
        status.setTitle(title);
        status.setDescription(description);
        status.setColor(color);
        status.setFont(font);
        status.setDownloads(downloads);
        status.setViews(views);
        status.setUser(user);
        status.setUserid(userId);
        status.setUserimage(userImage);
        status.setTags(tags);
        status.setReview(review);
        status.setComments(commentsCount);
        status.setComment(hasComment);
        status.setCreated(created);
        status.setKind(kind);
        status.setLove(love);
        status.setLocal(path);
        return status;
    }

    /**
     * The local favorite: added when absent, removed when present.
     */
    public void toggleFavorite() {
        new FavoritesStore(getApplicationContext()).toggle(toStatus(null));
    }

    /**
     * Adds the drawn file to the downloads store unless this status is there already.
     */
    public void saveLocalStatus(String path) {
        new DownloadsStore(getApplicationContext()).addIfAbsent(toStatus(path));
    }

    /**
     * Draws the quote card into a PNG in the app folder on external storage, tells the media
     * scanner, counts the share and lists the file in the downloads store. Returns the file's
     * path, or null when it could not be written.
     */
    public String drawQuoteImage() {
        String path = Environment.getExternalStorageDirectory().toString() + "/VidoraStatus/";
        new File(path).mkdirs();
        File file = new File(path + title.replace("/", "_") + "_" + id + ".png");
        Bitmap bitmap = Bitmap.createBitmap(quoteLayout.getWidth(), quoteLayout.getHeight(), Bitmap.Config.ARGB_8888);
        quoteLayout.draw(new Canvas(bitmap));
        try {
            FileOutputStream output = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.close();
        } catch (IOException e) {
            return null;
        }
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getPath()}, null, null);
        shareStatus();
        saveLocalStatus(file.getPath());
        return file.getPath();
    }

    /**
     * Keeps the quote as an image on the device.
     */
    public static void saveQuoteImage(QuoteActivity activity) {
        if (activity.drawQuoteImage() == null) {
            es.dmoral.toasty.Toasty.error(activity.getApplicationContext(), activity.getResources().getString(R.string.download_failed), Toast.LENGTH_SHORT, true).show();
            return;
        }
        es.dmoral.toasty.Toasty.info(activity.getApplicationContext(), activity.getResources().getString(R.string.images_downloaded), Toast.LENGTH_SHORT, true).show();
    }

    /**
     * Shares the quote as an image through a chooser.
     */
    public static void shareQuoteImage(QuoteActivity activity) {
        String path = activity.drawQuoteImage();
        if (path == null) {
            es.dmoral.toasty.Toasty.error(activity.getApplicationContext(), activity.getResources().getString(R.string.download_failed), Toast.LENGTH_SHORT, true).show();
            return;
        }
        AppUtils.shareWithChooser(activity, path, "image/png");
    }

    public List<Status> getStatuses() {
        return statuses;
    }

    public StatusAdapter getStatusAdapter() {
        return statusAdapter;
    }

    public RecyclerView getStatusRecyclerView() {
        return statusRecyclerView;
    }

    public Button getFollowButton() {
        return followButton;
    }

    public ImageView getVerifiedView() {
        return verifiedView;
    }

    public static int getStatusId(QuoteActivity activity) {
        return activity.id;
    }

    public static AppPreferences getPreferences(QuoteActivity activity) {
        return activity.preferences;
    }

    public static AdsInitializer getAdsInitializer(QuoteActivity activity) {
        return activity.adsInitializer;
    }

    public static LikeButton getCommentLikeButton(QuoteActivity activity) {
        return activity.commentLikeButton;
    }

    public static LikeButton getDownloadButton(QuoteActivity activity) {
        return activity.downloadButton;
    }

    public static LikeButton getShareButton(QuoteActivity activity) {
        return activity.shareButton;
    }

    public static int getUserId(QuoteActivity activity) {
        return activity.userId;
    }

    public static String getUserName(QuoteActivity activity) {
        return activity.user;
    }

    public static String getUserImage(QuoteActivity activity) {
        return activity.userImage;
    }

    public List<Comment> getCommentItems() {
        return comments;
    }

    public CommentAdapter getCommentAdapter() {
        return commentAdapter;
    }

    public int getCommentCount() {
        return commentsCount;
    }

    public void setCommentCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public TextView getCommentsCountView() {
        return commentsCountView;
    }

    public TextView getCommentBoxCount() {
        return commentCountText;
    }

    public ProgressBar getCommentListProgress() {
        return commentListProgress;
    }

    public RecyclerView getCommentList() {
        return commentRecyclerView;
    }

    public ImageView getEmptyCommentView() {
        return emptyCommentView;
    }

    public static RelativeLayout getCommentsLayout(QuoteActivity activity) {
        return activity.commentsLayout;
    }

    public EditText getCommentInput() {
        return commentInput;
    }

    public ProgressBar getCommentAddProgress() {
        return commentAddProgress;
    }

    public ImageView getCommentAddButton() {
        return commentAddButton;
    }
}
