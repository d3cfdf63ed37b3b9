/*
 * Shows one image status received through Intent extras and runs every action on it from this one
 * activity. onCreate copies the extras into fields and binds the views. It attaches listener
 * objects that get this activity, so their handlers work on its fields and public methods. It then
 * sends three requests: the poster lookup, related statuses in the saved language, and a one-time
 * view count. Reaction, comment, follow and counting requests go through apiRest, and their
 * answers come back in callback classes that reach this screen's state through the getters and
 * static accessors at the end. Downloads run in the inner AsyncTask, which writes the file,
 * records a share, stores a downloads entry, and then shares the file or announces it.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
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

import app.api.ApiClient;
import app.decoration.ItemSpacingDecoration;
import app.prefs.AppPreferences;
import app.status.adapter.CommentAdapter;
import app.status.adapter.StatusAdapter;
import app.status.ads.AdsInitializer;
import app.status.storage.FavoritesStore;
import app.status.storage.DownloadsStore;
import app.ui.listeners.ImageAdListener;
import app.ui.listeners.ImageAnimationListener;
import app.ui.listeners.CommentInputWatcher;
import app.ui.listeners.CommentScreen;
import app.ui.listeners.CommentPostCallback;
import app.ui.listeners.FollowCallback;
import app.ui.listeners.FollowStatusCallback;
import app.ui.listeners.ImageCommentAddClickListener;
import app.ui.listeners.ImageCommentsCallback;
import app.ui.listeners.ImageCountCallback;
import app.ui.listeners.ImageDownloadLikeListener;
import app.ui.listeners.ImageEmptyCallback;
import app.ui.listeners.ImageIdleCallback;
import app.ui.listeners.ImageShareLikeListener;
import app.ui.listeners.ImageReactionListener;
import app.ui.listeners.ImageLoveCallback;
import app.ui.listeners.ImageMediaScanListener;
import app.ui.listeners.ImageProfileListener;
import app.ui.listeners.ImageCommentBoxCloseListener;
import app.ui.listeners.ImageFollowClickListener;
import app.ui.listeners.ImageStatusListCallback;
import app.ui.listeners.ImageCommentLikeListener;
import app.util.AppUtils;

/**
 * Detail screen for one image status: the picture, its poster (follow, open the profile), the
 * love reaction and local favorite, the comments panel, download and share, and related statuses
 * below.
 */
public class ImageActivity extends AppCompatActivity implements CommentScreen {
    /**
     * Server id of the status; it also keys the per-device preference flags "reaction_<id>",
     * "<id>_view" and "<id>_share", and it is part of the downloaded file name.
     */
    public int id;
    public String title = "";
    public String description, thumbnail, originalUrl, extension, type, kind, tags, created;
    /**
     * local is a path received in the extras; downloadedPath is set only by a successful download
     * in this screen, and it takes precedence over local in onPostExecute.
     */
    public String user, userImage, local, downloadedPath;
    /**
     * love is the count from the extras, later overwritten by setLove; loveCount is the shown
     * count, which addLove and removeLove change locally before any answer arrives.
     */
    public int userId, views, downloads, love, loveCount, commentsCount = 0;
    public boolean hasComment, review;
    /**
     * Replaced in onCreate by LANGUAGE_DEFAULT and sent as the filter for the related-status list.
     */
    public String language = "0";

    public List<Status> statuses = new ArrayList<Status>();
    public StatusAdapter statusAdapter;
    public RecyclerView statusRecyclerView;
    public ArrayList<Comment> comments = new ArrayList<Comment>();
    public CommentAdapter commentAdapter;
    public RecyclerView commentRecyclerView;
    public AdsInitializer adsInitializer;
    public AppPreferences preferences;
    /**
     * True while a download runs; it is only changed through setLoading, which also shows or hides
     * the progress overlay.
     */
    public Boolean loading = false;

    public ImageView imageView, verifiedView, emptyCommentView, commentAddButton, commentBoxClose;
    public CircleImageView avatarView;
    public TextView userNameView, reactionCountText, commentsCountView, commentCountText, progressText;
    public LikeButton favButton, commentLikeButton, downloadButton, shareButton;
    public Button followButton;
    public ProgressBar downloadProgress, commentListProgress, commentAddProgress;
    public RelativeLayout dialogTop, progressLayout, commentSection, commentsLayout;
    public EditText commentInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        // Runs before the extras are read; a missing permission starts the permission screen and
        // finishes this one, but the rest of onCreate still runs on the finishing activity.
        checkPermissions();

        // The launching screen must supply these keys; a missing string reads as null, a missing
        // int as 0 and a missing boolean as false.
        final Bundle extras = getIntent().getExtras();
        adsInitializer = new AdsInitializer();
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
        // The shown count starts from the passed count, while love itself is kept for toStatus and
        // setLove.
        loveCount = love;

        preferences = new AppPreferences(getApplicationContext());
        language = preferences.getString("LANGUAGE_DEFAULT");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);

        statusRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_status_load_more);
        statusRecyclerView.addItemDecoration(new ItemSpacingDecoration(this));
        statusAdapter = new StatusAdapter(statuses, this);
        statusRecyclerView.setHasFixedSize(true);
        statusRecyclerView.setAdapter(statusAdapter);
        statusRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        imageView = (ImageView) findViewById(R.id.image_view_activity_image);
        verifiedView = (ImageView) findViewById(R.id.image_view_status_verified);
        avatarView = (CircleImageView) findViewById(R.id.circle_image_view_activity_image_user);
        userNameView = (TextView) findViewById(R.id.text_view_activity_image_name_user);
        followButton = (Button) findViewById(R.id.button_follow_user_activity);
        dialogTop = (RelativeLayout) findViewById(R.id.relative_layout_dialog_top);
        reactionCountText = (TextView) findViewById(R.id.text_view_reaction_count);
        favButton = (LikeButton) findViewById(R.id.like_button_fav_activity_image);
        downloadButton = (LikeButton) findViewById(R.id.like_button_download_activity_image);
        shareButton = (LikeButton) findViewById(R.id.like_button_share_activity_image);
        progressLayout = (RelativeLayout) findViewById(R.id.relative_layout_progress_activity_image);
        progressText = (TextView) findViewById(R.id.text_view_progress_activity_image);
        downloadProgress = (ProgressBar) findViewById(R.id.progress_bar_activity_image);
        commentSection = (RelativeLayout) findViewById(R.id.relative_layout_comment_section);
        commentLikeButton = (LikeButton) findViewById(R.id.like_button_comment_activity_image);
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
        // The comment adapter gets the application, not the activity, as its context.
        commentAdapter = new CommentAdapter(comments, getApplication());
        commentRecyclerView.setHasFixedSize(true);
        commentRecyclerView.setAdapter(commentAdapter);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The send button stays disabled until the input holds non-blank text.
        commentAddButton.setEnabled(false);

        // The favorite mark reflects the local store only when the screen opens; it is not reread
        // on resume.
        favButton.setLiked(new FavoritesStore(getApplicationContext()).contains(id));
        favButton.setAnimationScaleFactor(5f);

        // Each listener gets this activity, so its handler calls back into the public methods and
        // fields here.
        commentBoxClose.setOnClickListener(new ImageCommentBoxCloseListener(this));
        followButton.setOnClickListener(new ImageFollowClickListener(this));
        dialogTop.setOnClickListener(new ImageProfileListener(this));
        shareButton.setOnAnimationEndListener(new ImageShareLikeListener(this));
        downloadButton.setOnAnimationEndListener(new ImageDownloadLikeListener(this));
        favButton.setOnLikeListener(new ImageReactionListener(this));
        commentAddButton.setOnClickListener(new ImageCommentAddClickListener(this));
        // The watcher holds only the send button and drives its enabled state from the typed text.
        commentInput.addTextChangedListener(new CommentInputWatcher(commentAddButton));
        commentLikeButton.setOnLikeListener(new ImageCommentLikeListener(this));

        RequestOptions profileOptions = new RequestOptions();
        profileOptions.placeholder(R.drawable.profile);
        profileOptions.error(R.drawable.profile);
        RequestOptions imageOptions = new RequestOptions();
        imageOptions.placeholder(R.drawable.bg_transparant);
        imageOptions.error(R.drawable.bg_transparant);
        // The thumbnail request is shown first while the original loads; both fall back to a
        // transparent drawable on error.
        Glide.with(this).load(originalUrl).thumbnail(Glide.with(this).load(thumbnail)).apply(imageOptions).into(imageView);
        Glide.with(this).load(userImage).apply(profileOptions).into(avatarView);

        userNameView.setText(user);
        // Counts are formatted the same way as on the GIF screen.
        reactionCountText.setText(GifActivity.formatCount(loveCount));
        // The bare number goes on the comments button, and the number with its label goes on the
        // panel header.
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
            // When LOGGED is TRUE, ID_USER must hold an integer string, or parseInt throws
            // NumberFormatException.
            current = Integer.parseInt(preferences.getString("ID_USER"));
        }
        // For example, a viewer logged in as 12 who opens a status by poster 12 sees no button; a
        // poster 7 shows the button, still disabled. For a guest, current is -1, so the button
        // shows unless userId is -1 too.
        if (current != userId) {
            followButton.setVisibility(View.VISIBLE);
        }
        // FollowStatusCallback receives only the two views, so it sets the verified mark and the
        // follow button without touching this activity.
        ApiClient.getClient().create(apiRest.class).getUser(userId, current).enqueue(new FollowStatusCallback(verifiedView, followButton));
        // Passes the stored reaction, so a saved love is written back unchanged and the count is
        // redrawn.
        updateReaction(preferences.getString("reaction_" + id));
        // The related list holds random statuses in the saved language, added by
        // ImageStatusListCallback into statuses and statusAdapter.
        ApiClient.getClient().create(apiRest.class).ImageByRandom(language).enqueue(new ImageStatusListCallback(this));

        AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        // The listener is attached after loadAd has been called; it gets both this activity and
        // the ad view.
        adView.setAdListener(new ImageAdListener(this, adView));
        recordView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key, including the back transition.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super, so the back animations replace the default transition of the
        // finishing activity.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume, so revoking the permission while away sends the user to the
        // permission screen.
        checkPermissions();
    }

    /**
     * Without storage permission the permission screen opens and this one closes.
     */
    public void checkPermissions() {
        // Before API 23 the permission is granted at install, so the check runs only on later
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(getApplicationContext(), PermissionActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
            // Finishing means that backing out of the permission screen returns to the screen
            // before this one.
            finish();
        }
    }

    /**
     * Stores a "love" reaction under "reaction_<id>" and shows the count, never below 0.
     */
    public void updateReaction(String reaction) {
        // reaction must be non-null because equals is called on it; any other value is neither
        // stored nor cleared, so this method never removes a stored love.
        if (reaction.equals("love")) {
            preferences.putString("reaction_" + id, "love");
        }
        // Clamps a count that removeLove has pushed below zero; for example, shown 0 and withdrawn
        // once gives -1, which becomes 0 here, in the field as well as on screen.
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
        // For example, shown 5 with a stored love: removeLove drops the count to 4 and sends the
        // delete, then the increment brings it back to 5 and sends the add.
        if (preferences.getString("reaction_" + statusId).equals("love")) {
            removeLove(statusId);
        }
        // The count rises before any answer arrives; addLove itself writes no preference.
        loveCount++;
        ApiClient.getClient().create(apiRest.class).imageAddLove(statusId).enqueue(new ImageLoveCallback(this));
    }

    public void removeLove(Integer statusId) {
        // Decrements with no floor; only updateReaction brings a negative count back to 0.
        loveCount--;
        ApiClient.getClient().create(apiRest.class).imageDeleteLove(statusId).enqueue(new ImageCountCallback(this));
    }

    /**
     * Counts one view per status and device; the "<id>_view" flag is set before the request.
     */
    public void recordView() {
        // A guest is sent as user 0 with an empty token.
        Integer userIdValue = 0;
        String userToken = "";
        if (AppUtils.hasValue(preferences, "LOGGED", "TRUE")) {
            userIdValue = Integer.parseInt(preferences.getString("ID_USER"));
            userToken = preferences.getString("TOKEN_USER");
        }
        // The flag is written before the request goes out, so a failed request is never retried
        // from this device.
        if (!preferences.getString(id + "_view").equals("true")) {
            preferences.putString(id + "_view", "true");
            ApiClient.getClient().create(apiRest.class).addView(id, userIdValue, userToken).enqueue(new ImageIdleCallback(this));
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
        // The same once-per-device rule as the view count, keyed by "<id>_share".
        if (!preferences.getString(id + "_share").equals("true")) {
            preferences.putString(id + "_share", "true");
            ApiClient.getClient().create(apiRest.class).addShare(id, userIdValue, userToken).enqueue(new ImageEmptyCallback(this));
        }
    }

    /**
     * Posts the typed comment as Base64 of its UTF-8 bytes; a guest goes to the login screen.
     */
    public void postComment() {
        if (AppUtils.hasValue(preferences, "LOGGED", "TRUE")) {
            String commentBase64;
            try {
                // Base64.DEFAULT inserts line breaks and ends with a newline, so "hi" goes out as
                // "aGk=" followed by a newline.
                commentBase64 = Base64.encodeToString(commentInput.getText().toString().getBytes("UTF-8"), Base64.DEFAULT);
            } catch (UnsupportedEncodingException e) {
                // Java always supports UTF-8, so this branch only satisfies the checked exception;
                // it would send the raw text.
                commentBase64 = commentInput.getText().toString();
            }
            // A spinner replaces the send button while the request is out.
            commentAddProgress.setVisibility(View.VISIBLE);
            commentAddButton.setVisibility(View.GONE);
            // ID_USER is sent here as the stored string, while the other requests send it parsed
            // to an integer.
            ApiClient.getClient().create(apiRest.class).addCommentImage(preferences.getString("ID_USER"), id, commentBase64)
                    .enqueue(new CommentPostCallback(this, this));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    public void loadComments() {
        // The list and the empty mark are hidden behind the spinner until ImageCommentsCallback
        // answers.
        commentListProgress.setVisibility(View.VISIBLE);
        commentRecyclerView.setVisibility(View.GONE);
        emptyCommentView.setVisibility(View.GONE);
        ApiClient.getClient().create(apiRest.class).getComments(id).enqueue(new ImageCommentsCallback(this));
    }

    /**
     * Opens the comments panel (sliding up, loading the comments) or closes it (sliding down;
     * ImageAnimationListener hides it at the end).
     */
    public void toggleCommentSection() {
        // Comments reload both when the panel opens and when it closes.
        loadComments();
        // The visibility before the call picks the direction; on closing, the panel stays visible
        // until the slide-down ends.
        if (commentsLayout.getVisibility() == View.VISIBLE) {
            Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
            slideDown.setAnimationListener(new ImageAnimationListener(this));
            commentsLayout.startAnimation(slideDown);
        } else {
            // Made visible before the animation starts, so the slide-up is drawn.
            commentsLayout.setVisibility(View.VISIBLE);
            commentsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
        }
    }

    /**
     * The comments button: it never stays liked and toggles the comments panel.
     */
    public void onCommentButtonPressed() {
        toggleCommentSection();
    }

    /**
     * Follows or unfollows the poster; a guest goes to the login screen.
     */
    public void followUser() {
        if (AppUtils.hasValue(preferences, "LOGGED", "TRUE")) {
            // The button shows the loading text and stays disabled until FollowCallback, which
            // receives only the button, answers.
            followButton.setText(getResources().getString(R.string.loading));
            followButton.setEnabled(false);
            ApiClient.getClient().create(apiRest.class).follow(userId, Integer.parseInt(preferences.getString("ID_USER")), preferences.getString("TOKEN_USER"))
                    .enqueue(new FollowCallback(followButton));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * This status as a list entry; path is the downloaded file, or null.
     */
    public Status toStatus(String path) {
        // Copies the fields as received or last stored; love is the value setLove kept, not the
        // shown loveCount.
        Status status = new Status();
        status.setId(id);
        status.setTitle(title);
        status.setDescription(description);
        status.setDownloads(downloads);
        status.setViews(views);
        status.setThumbnail(thumbnail);
        status.setOriginal(originalUrl);
        status.setUser(user);
        status.setUserid(userId);
        status.setUserimage(userImage);
        status.setTags(tags);
        status.setReview(review);
        status.setComments(commentsCount);
        status.setComment(hasComment);
        status.setCreated(created);
        status.setExtension(extension);
        status.setType(type);
        status.setKind(kind);
        status.setLove(love);
        // null for a favorite entry, or the downloaded file's path for a downloads entry.
        status.setLocal(path);
        return status;
    }

    /**
     * The local favorite: added when absent, removed when present.
     */
    public void toggleFavorite() {
        // Built with a null local path, so a favorite never points at a downloaded file.
        new FavoritesStore(getApplicationContext()).toggle(toStatus(null));
    }

    /**
     * Adds the downloaded file to the downloads store unless this status is there already.
     */
    public void saveLocalStatus(String path) {
        new DownloadsStore(getApplicationContext()).addIfAbsent(toStatus(path));
    }

    public void setLoading(Boolean isLoading) {
        progressLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        loading = isLoading;
    }

    public void updateProgress(int progress) {
        downloadProgress.setProgress(progress);
        // For example, progress 42 shows the downloading label followed by "42 %".
        progressText.setText(getResources().getString(R.string.downloading) + " " + progress + " %");
    }

    /**
     * Downloads the image into the app folder on external storage, then shares it
     * ("com.android.all": the chooser) or only keeps it ("com.android.download"). Arguments:
     * [0] URL, [1] title, [2] extension, [3] an Integer, [4] the target.
     */
    public class ImageDownloadTask extends AsyncTask<Object, String, Object> {
        /**
         * Read in onPostExecute: "com.android.all" shares, "com.android.download" announces, and
         * any other value only keeps the file.
         */
        public String targetPackage;
        /**
         * Starts at a value that no percentage takes, so the first update always passes the
         * comparison.
         */
        public String lastProgress = "-100";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            setLoading(true);
        }

        @Override
        public void onProgressUpdate(String... progress) {
            // Repeated percentages are dropped; with 1024-byte reads, a 1 MB file gives about ten
            // reads per percent.
            if (!progress[0].equals(lastProgress)) {
                lastProgress = progress[0];
                updateProgress(Integer.parseInt(progress[0]));
            }
        }

        @Override
        public Object doInBackground(Object... args) {
            // Read before the try block, so onPostExecute has the target even when the download
            // fails.
            targetPackage = (String) args[4];
            // Set while this task writes the file: a download that breaks off deletes it, so the
            // next try downloads it again instead of taking the part for the whole file.
            File partial = null;
            try {
                URL url = new URL((String) args[0]);
                // Slashes become underscores, so neither the title nor the extension can add
                // directories to the path.
                String fileTitle = ((String) args[1]).replace("/", "_");
                String fileExtension = ((String) args[2]).replace("/", "_");

                // The folder sits under the external storage root, which is why the write
                // permission is required.
                String path = Environment.getExternalStorageDirectory().toString() + "/VidoraStatus/";
                new File(path).mkdirs();
                // The id keeps two statuses with the same title apart; for example, title
                // "Sun/Set", id 7 and extension "jpg" give Sun_Set_7.jpg.
                File file = new File(path + fileTitle + "_" + id + "." + fileExtension);
                // A file already downloaded is reused.
                if (!file.exists()) {
                    partial = file;
                    URLConnection connection = url.openConnection();
                    // Asks for the unencoded body, so the content length matches the bytes read
                    // and the percentage can reach 100.
                    connection.setRequestProperty("Accept-Encoding", "identity");
                    connection.connect();
                    // This is -1 when the server sends no length; then no progress is published
                    // and the bar stays where it was.
                    int length = connection.getContentLength();
                    InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);
                    OutputStream output = new FileOutputStream(file);
                    byte[] data = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        if (length > 0) {
                            // For example, 512000 of 2048000 bytes gives 25; total is a long, so
                            // total * 100 does not overflow int on large files.
                            publishProgress("" + (int) (total * 100 / length));
                        }
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    // Cleared as soon as the file is closed, so an error after this point keeps
                    // the complete file.
                    partial = null;
                    input.close();
                }
                // Makes the file visible to gallery apps, for a reused file as well as a new one.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getPath()}, null,
                        new ImageMediaScanListener(this));
                // Written on the background thread and read in onPostExecute, which runs after
                // doInBackground returns; it is never reset, so it keeps the last successful path.
                downloadedPath = file.getPath();
            } catch (Exception e) {
                // downloadedPath stays unset; onPostExecute falls back to the "local" extra
                if (partial != null) {
                    partial.delete();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            setLoading(false);
            String path = downloadedPath;
            // Only a download from this screen records a share and a downloads entry; the local
            // fallback does neither.
            if (path != null) {
                shareStatus();
                saveLocalStatus(path);
            } else if (local != null && new File(local).exists()) {
                path = local;
            }
            if (path == null) {
                // When neither a download nor an existing local file is available, the method ends
                // here, before the target is read.
                es.dmoral.toasty.Toasty.error(getApplicationContext(), getResources().getString(R.string.download_failed), Toast.LENGTH_SHORT, true).show();
                return;
            }
            // A switch on a String calls hashCode, so targetPackage must not be null.
            switch (targetPackage) {
                case "com.android.all":
                    // The type from the extras is passed along as the share type.
                    AppUtils.shareWithChooser(ImageActivity.this, path, type);
                    break;
                case "com.android.download":
                    // The file is already saved, so the keep-only target just tells the user.
                    es.dmoral.toasty.Toasty.info(getApplicationContext(), getResources().getString(R.string.images_downloaded), Toast.LENGTH_SHORT, true).show();
                    break;
            }
        }
    }

    /**
     * The download task under the name the share listeners give it.
     */
    public class DownloadTask extends ImageDownloadTask {
    }

    /**
     * The getters and static accessors below let the listener and callback classes read and change
     * this activity's state.
     */
    public List<Status> getStatuses() {
        return statuses;
    }

    public StatusAdapter getStatusAdapter() {
        return statusAdapter;
    }

    public RecyclerView getStatusRecyclerView() {
        return statusRecyclerView;
    }

    public static View getCommentsLayout(ImageActivity activity) {
        return activity.commentsLayout;
    }

    public static ArrayList<Comment> getComments(ImageActivity activity) {
        return activity.comments;
    }

    public static int getCommentsCount(ImageActivity activity) {
        return activity.commentsCount;
    }

    /**
     * Returns the stored value, so a caller can set and display the count in one expression.
     */
    public static int setCommentsCount(ImageActivity activity, int commentsCount) {
        activity.commentsCount = commentsCount;
        return commentsCount;
    }

    public static TextView getCommentsCountView(ImageActivity activity) {
        return activity.commentsCountView;
    }

    public static TextView getCommentCountText(ImageActivity activity) {
        return activity.commentCountText;
    }

    public static CommentAdapter getCommentAdapter(ImageActivity activity) {
        return activity.commentAdapter;
    }

    public static ProgressBar getCommentListProgress(ImageActivity activity) {
        return activity.commentListProgress;
    }

    public static RecyclerView getCommentRecyclerView(ImageActivity activity) {
        return activity.commentRecyclerView;
    }

    public static ImageView getEmptyCommentView(ImageActivity activity) {
        return activity.emptyCommentView;
    }

    public static LikeButton getCommentLikeButton(ImageActivity activity) {
        return activity.commentLikeButton;
    }

    public static LikeButton getDownloadButton(ImageActivity activity) {
        return activity.downloadButton;
    }

    public static AdsInitializer getAdsInitializer(ImageActivity activity) {
        return activity.adsInitializer;
    }

    public static AppPreferences getPreferences(ImageActivity activity) {
        return activity.preferences;
    }

    public static int getStatusId(ImageActivity activity) {
        return activity.id;
    }

    public static boolean getLoading(ImageActivity activity) {
        return activity.loading;
    }

    public static String getOriginalUrl(ImageActivity activity) {
        return activity.originalUrl;
    }

    /**
     * Static and taking the activity, so it overloads Activity.getTitle() instead of overriding
     * it.
     */
    public static String getTitle(ImageActivity activity) {
        return activity.title;
    }

    public static String getExtension(ImageActivity activity) {
        return activity.extension;
    }

    public static int getUserId(ImageActivity activity) {
        return activity.userId;
    }

    public static String getUserName(ImageActivity activity) {
        return activity.user;
    }

    public static String getUserImage(ImageActivity activity) {
        return activity.userImage;
    }

    /**
     * Lets a listener that holds only the activity post the typed comment.
     */
    public static void postComment(ImageActivity activity) {
        activity.postComment();
    }

    /**
     * Instance counterparts of the static accessors above, over the same fields.
     */
    public int getCommentCount() {
        return commentsCount;
    }

    /**
     * Changes only the field; the count views are not redrawn here.
     */
    public void setCommentCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public TextView getCommentsCountView() {
        return commentsCountView;
    }

    public TextView getCommentBoxCount() {
        return commentCountText;
    }

    public RecyclerView getCommentList() {
        return commentRecyclerView;
    }

    public ProgressBar getCommentListProgress() {
        return commentListProgress;
    }

    public ImageView getEmptyCommentView() {
        return emptyCommentView;
    }

    public List<Comment> getCommentItems() {
        return comments;
    }

    public CommentAdapter getCommentAdapter() {
        return commentAdapter;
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
