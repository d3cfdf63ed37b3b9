/*
 * Shows one video status passed in through intent extras and lets the viewer play it, react with a
 * love, comment, follow the poster, and download or share the file. onCreate reads the extras into
 * public fields, binds the views, builds the player with the status's URL and attaches listener
 * objects that each receive this activity, then requests the follow state and the related videos.
 * The getters and static accessors let those listeners and callbacks read and change the
 * activity's state. That state includes the love count, the comment count, the loading flag and
 * the playback-ended flag. Once-per-device rules for views, shares and reactions are kept as flags
 * in AppPreferences. DownloadTask saves the video on a background thread, records it in the local
 * store and hands it to the chosen app, and the player is released in onDestroy.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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

import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import app.util.AppUtils;
import app.status.adapter.CommentAdapter;
import app.status.adapter.VideoAdapter;
import app.api.ApiClient;
import app.prefs.AppPreferences;
import app.status.storage.DownloadsStore;
import app.decoration.ItemSpacingDecoration;
import app.ui.listeners.CommentListCallback;
import app.ui.listeners.CommentInputWatcher;
import app.ui.listeners.CommentScreen;
import app.ui.listeners.VideoFollowClickListener;
import app.ui.listeners.VideoCommentAddClickListener;
import app.ui.listeners.VideoCommentsToggleClickListener;
import app.ui.listeners.VideoCommentCallback;
import app.ui.listeners.VideoControlsVisibilityListener;
import app.ui.listeners.VideoCountCallback;
import app.ui.listeners.VideoDownloadLikeListener;
import app.ui.listeners.VideoFacebookShareClickListener;
import app.ui.listeners.VideoFollowCallback;
import app.ui.listeners.VideoFollowStatusCallback;
import app.ui.listeners.VideoFullscreenListener;
import app.ui.listeners.VideoPlayClickListener;
import app.ui.listeners.VideoHideListener;
import app.ui.listeners.VideoIdleCallback;
import app.ui.listeners.VideoLoveCallback;
import app.ui.listeners.VideoMediaScanListener;
import app.ui.listeners.VideoNoOpCallback;
import app.ui.listeners.VideoPlayerStateListener;
import app.ui.listeners.VideoReactionListener;
import app.ui.listeners.VideoReloadListener;
import app.ui.listeners.VideoShareAllLikeListener;
import app.ui.listeners.VideoWhatsappShareClickListener;
import app.ui.listeners.VideoStatusCallback;
import app.ui.listeners.VideoUserClickListener;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;
import com.draravex.video.status.downloader.model.Comment;
import com.draravex.video.status.downloader.model.Status;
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

/**
 * Detail screen for one video status: the player, the love reaction, comments, following the
 * poster, downloading and sharing, and a list of related videos.
 */
public class VideoActivity extends AppCompatActivity implements CommentScreen {
    public String extension;
    public String type;
    /**
     * URL of the media; it is the player's source set in onCreate and also the value copied into
     * the local store by saveLocalStatus.
     */
    public String originalUrl;
    public int id;
    /**
     * The empty string is replaced in onCreate by the "title" extra, which is null when that extra
     * is absent.
     */
    public String title = "";
    public String description;
    public String thumbnail;
    public int views;
    public int downloads;
    public int userId;
    /**
     * loveCount is the count shown on screen: it starts equal to love and moves by one in addLove
     * and removeLove, while commentsCount comes from the extras and later changes through
     * incrementCommentCount and setCommentCount.
     */
    public int commentsCount = 0, loveCount;
    /**
     * The server's reaction count as received; setLove replaces it, and saveLocalStatus stores
     * this value rather than loveCount.
     */
    public int love;
    public boolean hasComment;
    public boolean review;
    public String user, created;
    public String userImage, tags;
    public String kind;
    /**
     * Path of a copy saved earlier, from the "local" extra; DownloadTask falls back to it when a
     * download leaves downloadedPath null and that file still exists.
     */
    public String local;
    /**
     * Null until a DownloadTask finishes every step; onPostExecute reads it to choose between
     * sharing the new file and the fallback copy.
     */
    public String downloadedPath;
    /**
     * The value "0" is replaced in onCreate by LANGUAGE_DEFAULT, and that value is sent with the
     * related-videos request.
     */
    public String language = "0";

    /**
     * statusAdapter is built on this very list in onCreate, so entries added here appear once the
     * adapter is notified.
     */
    public List<Status> statuses;
    public VideoAdapter statusAdapter;
    public RecyclerView statusRecyclerView;
    public LinearLayoutManager statusLayoutManager;

    /**
     * Built in onCreate and released in onDestroy; playVideo and reloadVideo start it, and onPause
     * only pauses it.
     */
    public SimpleExoPlayer player;
    public PlayerView playerView;
    public ProgressBar loadingView;
    public RelativeLayout thumbnailLayout, replayLayout;
    public ImageView thumbnailImageView, playThumbnailButton, fullscreenButton, pauseButton, playButton;
    /**
     * Set by VideoPlayerStateListener when playback ends; VideoControlsVisibilityListener clears it.
     */
    public boolean playbackEnded = false;

    public LikeButton loveButton, shareButton, downloadButton;
    public ImageView whatsappButton, facebookButton, commentButton;
    public Button followButton;
    public TextView reactionCountText, userNameView, titleView, commentCountText, commentsCountView;
    public ImageView verifiedView, emptyCommentView, commentAddButton, commentBoxClose;
    public ProgressBar downloadProgress, commentListProgress, commentAddProgress;
    public RelativeLayout progressLayout, commentsLayout, commentSection, dialogTop;
    public TextView progressText;
    public CircleImageView avatarView;
    public AppPreferences preferences;
    /**
     * Boxed flag that setLoading keeps equal to whether the progress overlay is shown; other code
     * reads it through getLoading.
     */
    public Boolean loading = false;
    public LinearLayoutManager commentLayoutManager;
    public RecyclerView commentRecyclerView;
    /**
     * The same list object that CommentAdapter renders; getCommentItems hands it out so it can be
     * refilled in place.
     */
    public ArrayList<Comment> comments;
    public CommentAdapter commentAdapter;
    public EditText commentInput;

    /**
     * Both lists are created before onCreate, so the adapters built there wrap these exact objects
     * and not copies.
     */
    public VideoActivity() {
        comments = new ArrayList<Comment>();
        statuses = new ArrayList<Status>();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        // A missing int extra reads as 0, a missing boolean as false and a missing string as null.
        final Bundle extras = getIntent().getExtras();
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

        // The preferences object must exist before the language, login, follow and reaction checks
        // that follow.
        preferences = new AppPreferences(getApplicationContext());
        language = preferences.getString("LANGUAGE_DEFAULT");
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow leads to onOptionsItemSelected, which handles it the same way as the back
        // button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Local reaction count; addLove and removeLove change it, while love keeps the server's.
        loveCount = love;

        // Related videos use a vertical list with the shared spacing decoration; setHasFixedSize
        // tells RecyclerView that changes to the items do not change the list's own size.
        statusRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_activity_video_related);
        statusRecyclerView.addItemDecoration(new ItemSpacingDecoration(VideoActivity.this));
        statusLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        statusAdapter = new VideoAdapter(statuses, this);
        statusRecyclerView.setHasFixedSize(true);
        statusRecyclerView.setAdapter(statusAdapter);
        statusRecyclerView.setLayoutManager(statusLayoutManager);

        playerView = (PlayerView) findViewById(R.id.player_view_activity_video);
        loadingView = (ProgressBar) findViewById(R.id.progress_bar_activity_video_loader);
        replayLayout = (RelativeLayout) findViewById(R.id.relative_layout_activity_video_replay);
        thumbnailLayout = (RelativeLayout) findViewById(R.id.relative_layout_activity_video_thumbnail);
        thumbnailImageView = (ImageView) findViewById(R.id.image_view_activity_video_thumbnail);
        playThumbnailButton = (ImageView) findViewById(R.id.image_view_activity_video_play);
        fullscreenButton = (ImageView) findViewById(R.id.image_view_activity_video_fullscreen);
        // The play and pause buttons of the player's own controls.
        pauseButton = (ImageView) findViewById(R.id.exo_pause);
        playButton = (ImageView) findViewById(R.id.exo_play);

        verifiedView = (ImageView) findViewById(R.id.image_view_activity_video_verified);
        titleView = (TextView) findViewById(R.id.text_view_activity_video_title);
        reactionCountText = (TextView) findViewById(R.id.text_view_activity_video_reaction_count);
        loveButton = (LikeButton) findViewById(R.id.like_button_love_activity_video);
        downloadButton = (LikeButton) findViewById(R.id.like_button_download_activity_video);
        shareButton = (LikeButton) findViewById(R.id.like_button_share_activity_video);
        whatsappButton = (ImageView) findViewById(R.id.image_view_activity_video_whatsapp);
        facebookButton = (ImageView) findViewById(R.id.image_view_activity_video_facebook);
        downloadProgress = (ProgressBar) findViewById(R.id.progress_bar_activity_video);
        progressText = (TextView) findViewById(R.id.text_view_progress_activity_video);
        progressLayout = (RelativeLayout) findViewById(R.id.relative_layout_progress_activity_video);
        userNameView = (TextView) findViewById(R.id.text_view_activity_video_name_user);
        avatarView = (CircleImageView) findViewById(R.id.circle_image_view_activity_video_user);
        followButton = (Button) findViewById(R.id.button_follow_activity_video);
        dialogTop = (RelativeLayout) findViewById(R.id.relative_layout_activity_video_user);

        // The comment list is set up like the related list, with its own vertical layout manager,
        // a spacing decoration and an adapter over the comments field.
        commentLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        commentButton = (ImageView) findViewById(R.id.image_view_activity_video_comment);
        commentBoxClose = (ImageView) findViewById(R.id.image_view_activity_video_comment_box_close);
        commentCountText = (TextView) findViewById(R.id.text_view_activity_video_comment_box_count);
        commentsCountView = (TextView) findViewById(R.id.text_view_activity_video_comments_count);
        commentSection = (RelativeLayout) findViewById(R.id.relative_layout_activity_video_comment_section);
        commentsLayout = (RelativeLayout) findViewById(R.id.relative_layout_activity_video_comments);
        commentInput = (EditText) findViewById(R.id.edit_text_activity_video_comment);
        commentAddProgress = (ProgressBar) findViewById(R.id.progress_bar_activity_video_comment_add);
        commentListProgress = (ProgressBar) findViewById(R.id.progress_bar_activity_video_comment_list);
        commentAddButton = (ImageView) findViewById(R.id.image_view_activity_video_comment_add);
        emptyCommentView = (ImageView) findViewById(R.id.image_view_activity_video_empty_comment);
        commentRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_activity_video_comments);
        commentRecyclerView.addItemDecoration(new ItemSpacingDecoration(VideoActivity.this));
        commentAdapter = new CommentAdapter(comments, getApplication());
        commentRecyclerView.setHasFixedSize(true);
        commentRecyclerView.setAdapter(commentAdapter);
        commentRecyclerView.setLayoutManager(commentLayoutManager);

        // CommentInputWatcher enables the button once the input holds non-blank text.
        commentAddButton.setEnabled(false);

        // The player gets the status's media now; it loads once playback is asked for.
        player = new SimpleExoPlayer.Builder(this).build();
        // The view is bound and both listeners are attached before any prepare call, so they see
        // every state change from the first load on.
        playerView.setPlayer(player);
        player.addListener(new VideoPlayerStateListener(VideoActivity.this));
        playerView.setControllerVisibilityListener(new VideoControlsVisibilityListener(VideoActivity.this));
        player.setMediaItem(MediaItem.fromUri(originalUrl));

        playThumbnailButton.setOnClickListener(new VideoPlayClickListener(VideoActivity.this));
        thumbnailLayout.setOnClickListener(new VideoHideListener(VideoActivity.this));
        replayLayout.setOnClickListener(new VideoReloadListener(VideoActivity.this));
        fullscreenButton.setOnClickListener(new VideoFullscreenListener(VideoActivity.this));

        followButton.setOnClickListener(new VideoFollowClickListener(VideoActivity.this));
        dialogTop.setOnClickListener(new VideoUserClickListener(VideoActivity.this));
        loveButton.setOnLikeListener(new VideoReactionListener(VideoActivity.this));
        // The download and share buttons act when their animation ends, not on the tap itself,
        // while the love button uses a like and unlike listener.
        downloadButton.setOnAnimationEndListener(new VideoDownloadLikeListener(VideoActivity.this));
        shareButton.setOnAnimationEndListener(new VideoShareAllLikeListener(VideoActivity.this));
        whatsappButton.setOnClickListener(new VideoWhatsappShareClickListener(VideoActivity.this));
        facebookButton.setOnClickListener(new VideoFacebookShareClickListener(VideoActivity.this));
        // The open and close buttons get the same listener type, so a tap on either one acts the
        // same way.
        commentButton.setOnClickListener(new VideoCommentsToggleClickListener(VideoActivity.this));
        commentBoxClose.setOnClickListener(new VideoCommentsToggleClickListener(VideoActivity.this));
        commentAddButton.setOnClickListener(new VideoCommentAddClickListener(VideoActivity.this));
        commentInput.addTextChangedListener(new CommentInputWatcher(commentAddButton));

        // Placeholder and error use the same drawable, so a slow or failed load shows the default
        // profile picture for the avatar and a transparent image for the thumbnail.
        final com.bumptech.glide.request.BaseRequestOptions<RequestOptions> profileOptions = new RequestOptions();
        profileOptions.placeholder(R.drawable.profile);
        profileOptions.error(R.drawable.profile);

        final com.bumptech.glide.request.BaseRequestOptions<RequestOptions> imageOptions = new RequestOptions();
        imageOptions.placeholder(R.drawable.bg_transparant);
        imageOptions.error(R.drawable.bg_transparant);

        com.bumptech.glide.Glide.with(VideoActivity.this)
                .load(thumbnail)
                .apply(imageOptions)
                .into(thumbnailImageView);
        com.bumptech.glide.Glide.with(VideoActivity.this)
                .load(userImage)
                .apply(profileOptions)
                .into(avatarView);

        titleView.setText(title);
        userNameView.setText(user);
        // The comment button shows the bare number, and the panel header shows the number with the
        // word from R.string.comments; both read commentsCount, so a change to it must be redrawn
        // in both views.
        commentsCountView.setText("" + commentsCount);
        commentCountText.setText(commentsCount + " " + getResources().getString(R.string.comments));
        // formatCount turns the raw count into the shown text; updateReaction makes the same call
        // again below after its clamp.
        reactionCountText.setText(VideoAdapter.formatCount(loveCount));

        // The "comment" extra decides whether the comment section is shown on this screen at all.
        if (hasComment) {
            commentSection.setVisibility(View.VISIBLE);
        } else {
            commentSection.setVisibility(View.GONE);
        }

        // -1 stands for a guest, so the follow button shows unless the viewer is the poster.
        int current = -1;
        if (AppUtils.hasValue(preferences, "LOGGED", "TRUE")) {
            // Enabled again by VideoFollowStatusCallback once the follow state is known.
            followButton.setEnabled(false);
            // ID_USER is stored as text; Integer.parseInt throws NumberFormatException if it is
            // not a whole number.
            current = Integer.parseInt(preferences.getString("ID_USER"));
        }
        // Example: a logged-in viewer with id 12 opening a status by user 12 leaves the button's
        // visibility as the layout sets it, while a guest, with -1, always gets it made visible.
        if (current != userId) {
            followButton.setVisibility(View.VISIBLE);
        }
        // The request sends the poster's id and the viewer's id, or -1 for a guest; the callback
        // receives this activity to apply the result.
        ApiClient.getClient().create(apiRest.class).getUser(userId, current).enqueue(new VideoFollowStatusCallback(VideoActivity.this));

        // The key matches the one written by updateReaction.
        String liked = preferences.getString(AppUtils.builderOf("reaction_").append(id).toString());
        // Any stored value other than "love" leaves the button unliked.
        loveButton.setLiked(liked.equals("love"));
        updateReaction(liked);

        // Related videos are requested last, with the status id and the language read above; the
        // callback receives this activity, whose statuses list the adapter already shows.
        ApiClient.getClient().create(apiRest.class).videoRelated(id, language).enqueue(new VideoStatusCallback(VideoActivity.this));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the toolbar's up arrow is handled here, through onBackPressed, so it also plays the
        // back animation; other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The override comes right after super.onBackPressed, so the finishing screen uses these
        // animations instead of the default ones.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses when the screen leaves the foreground, but the player keeps its media
        // and position; only onDestroy releases it.
        player.setPlayWhenReady(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After release the player must not be used again.
        player.release();
    }

    public final void updateReaction(String liked) {
        // Stores the reaction under "reaction_<id>"; the count shown never goes below 0.
        if (liked.equals("love")) {
            // Only "love" is written, and other values never clear the key, so an earlier "love"
            // stays stored.
            preferences.putString(AppUtils.builderOf("reaction_").append(id).toString(), "love");
        }
        // Example: a count of 0 followed by removeLove gives -1, which is reset here to 0 before
        // it is shown.
        if (loveCount < 0) {
            loveCount = 0;
        }
        reactionCountText.setText(VideoAdapter.formatCount(loveCount));
    }

    public void onReactionChanged(String liked) {
        // Only a stored "love" is withdrawn.
        if (liked.equals("love")) {
            // removeLove lowers the local count and also sends the delete request.
            removeLove(Integer.valueOf(id));
        }
    }

    /**
     * Expects a whole percentage; 42 gives the R.string.downloading text followed by " 42 %".
     */
    public void updateProgress(int progress) {
        downloadProgress.setProgress(progress);
        progressText.setText(getResources().getString(R.string.downloading) + " " + progress + " %");
    }

    /**
     * Guests report the share with user id 0 and an empty token, while logged-in viewers send the
     * stored ID_USER and TOKEN_USER.
     */
    public void shareStatus(Integer statusId) {
        Integer userIdValue = 0;
        String userToken = "";
        if (AppUtils.hasValue(preferences, "LOGGED", "TRUE")) {
            userIdValue = Integer.parseInt(preferences.getString("ID_USER"));
            userToken = preferences.getString("TOKEN_USER");
        }

        // Each status is reported as shared at most once per device, under "<id>_share".
        if (!preferences.getString(statusId + "_share").equals("true")) {
            // The flag is written before the request is sent, so a failed request still marks the
            // status as shared and it is never sent again.
            preferences.putString(statusId + "_share", "true");
            ApiClient.getClient().create(apiRest.class).addShare(statusId, userIdValue, userToken).enqueue(new VideoNoOpCallback(VideoActivity.this));
        }
    }

    public void addLove(Integer statusId) {
        // A stored "love" is withdrawn first, so one device counts once.
        onReactionChanged(preferences.getString("reaction_" + statusId));
        // Example: with "love" stored and loveCount at 5, the withdrawal drops the count to 4 and
        // this line brings it back to 5, while a delete request and then an add request are
        // enqueued.
        loveCount++;
        // VideoLoveCallback receives this activity to handle the server's reply.
        ApiClient.getClient().create(apiRest.class).imageAddLove(statusId).enqueue(new VideoLoveCallback(VideoActivity.this));
    }

    public void removeLove(Integer statusId) {
        // There is no lower bound here; updateReaction is what keeps a negative count from being
        // shown.
        loveCount--;
        ApiClient.getClient().create(apiRest.class).imageDeleteLove(statusId).enqueue(new VideoCountCallback(VideoActivity.this));
    }

    /**
     * Takes no id because it always reports the activity's own status.
     */
    public void recordView() {
        Integer userIdValue = 0;
        String userToken = "";
        if (AppUtils.hasValue(preferences, "LOGGED", "TRUE")) {
            userIdValue = Integer.parseInt(preferences.getString("ID_USER"));
            userToken = preferences.getString("TOKEN_USER");
        }

        // Same once-per-device rule as shareStatus, keyed "<id>_view".
        if (!preferences.getString(id + "_view").equals("true")) {
            preferences.putString(id + "_view", "true");
            ApiClient.getClient().create(apiRest.class).addView(id, userIdValue, userToken).enqueue(new VideoIdleCallback(VideoActivity.this));
        }
    }

    public void postComment() {
        if (AppUtils.hasValue(preferences, "LOGGED", "TRUE")) {
            // Example: "hi" encodes to "aGk=", and Base64.DEFAULT also puts a line break at the
            // end of the output.
            String commentBase64;
            try {
                // The text is sent as Base64 of its UTF-8 bytes.
                commentBase64 = Base64.encodeToString(commentInput.getText().toString().getBytes("UTF-8"), Base64.DEFAULT);
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so in practice this fallback, which
                // sends the raw text unencoded, is not reached.
                commentBase64 = commentInput.getText().toString();
                e.printStackTrace();
            }

            // A spinner replaces the send button while the request is pending.
            commentAddProgress.setVisibility(View.VISIBLE);
            commentAddButton.setVisibility(View.GONE);

            // The user id is sent as the stored string, while followUser parses it;
            // VideoCommentCallback receives this activity, whose getCommentAddButton and
            // getCommentAddProgress expose the two views just swapped.
            ApiClient.getClient().create(apiRest.class).addCommentImage(preferences.getString("ID_USER"), id, commentBase64)
                    .enqueue(new VideoCommentCallback(VideoActivity.this));
        } else {
            // Guests are sent to LoginActivity and nothing is posted.
            startActivity(new Intent(VideoActivity.this, LoginActivity.class));
        }
    }

    public void loadComments() {
        // The spinner shows, and both the list and the empty-state image stay hidden until the
        // reply arrives; the callback gets this activity twice, once as the activity and once as
        // the CommentScreen it implements.
        commentListProgress.setVisibility(View.VISIBLE);
        commentRecyclerView.setVisibility(View.GONE);
        emptyCommentView.setVisibility(View.GONE);
        ApiClient.getClient().create(apiRest.class).getComments(id).enqueue(new CommentListCallback(VideoActivity.this, VideoActivity.this));
    }

    /**
     * Opens the comments panel, or closes it when it is open; the comments are reloaded each time.
     */
    public void toggleCommentSection() {
        loadComments();
        if (commentsLayout.getVisibility() == View.VISIBLE) {
            commentsLayout.setVisibility(View.GONE);
        } else {
            commentsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The follow button's action (VideoFollowClickListener): follows the poster, or unfollows when
     * already followed. Guests are sent to LoginActivity.
     */
    public void followUser() {
        if (AppUtils.hasValue(preferences, "LOGGED", "TRUE")) {
            // The button shows loading text and stays disabled while the request is pending.
            followButton.setText(getResources().getString(R.string.loading));
            followButton.setEnabled(false);
            // The viewer's id is parsed to an int for the request, so a non-numeric ID_USER throws
            // here before anything is sent.
            final String myID = preferences.getString("ID_USER");
            final String myToken = preferences.getString("TOKEN_USER");
            ApiClient.getClient().create(apiRest.class).follow(userId, Integer.parseInt(myID), myToken).enqueue(new VideoFollowCallback(VideoActivity.this));
        } else {
            startActivity(new Intent(VideoActivity.this, LoginActivity.class));
        }
    }

    /**
     * Adds this status with its file path to the local store (the downloads) when no entry has the
     * same id.
     */
    public void saveLocalStatus(String path) {
        // The record copies the fields read from the intent, with local set to the new path and
        // love set to the server's count rather than loveCount.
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
        // Saving a status that is already stored, such as after a second download, keeps the
        // earlier entry and its path.
        new DownloadsStore(getApplicationContext()).addIfAbsent(status);
    }

    /**
     * Keeps the loading flag in step with the progress overlay.
     */
    public void setLoading(Boolean isLoading) {
        // DownloadTask calls this with true on every changed percentage too; the extra calls only
        // set the same visibility again.
        if (isLoading) {
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.GONE);
        }
        loading = isLoading;
    }

    /**
     * Updates only the stored server count; the shown text depends on loveCount and is not redrawn
     * here.
     */
    public void setLove(int love) {
        this.love = love;
    }

    /**
     * Changes only the number; the caller must update the two count views through
     * getCommentsCountView and getCommentBoxCount.
     */
    public void incrementCommentCount() {
        commentsCount++;
    }

    public int getCommentCount() {
        return commentsCount;
    }

    public void setCommentCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    /**
     * These getters hand the comment views, lists and buttons to the callbacks and listener
     * objects that receive this activity.
     */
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

    public EditText getCommentInput() {
        return commentInput;
    }

    public ArrayList<Comment> getCommentItems() {
        return comments;
    }

    public CommentAdapter getCommentAdapter() {
        return commentAdapter;
    }

    public ProgressBar getCommentAddProgress() {
        return commentAddProgress;
    }

    public ImageView getCommentAddButton() {
        return commentAddButton;
    }

    public Button getFollowButton() {
        return followButton;
    }

    public ImageView getVerifiedView() {
        return verifiedView;
    }

    /**
     * prepare loads the media item set in onCreate, and play-when-ready starts it once enough of
     * it is buffered.
     */
    public static void playVideo(VideoActivity activity) {
        activity.player.prepare();
        activity.player.setPlayWhenReady(true);
    }

    /**
     * Plays again from the start; the end-of-playback tint on play and pause is cleared.
     */
    public static void reloadVideo(VideoActivity activity) {
        activity.replayLayout.setVisibility(View.GONE);
        activity.pauseButton.clearColorFilter();
        activity.playButton.clearColorFilter();
        // Seeking to 0 before prepare makes a player that has ended start again from the beginning
        // instead of its end position.
        activity.player.seekTo(0);
        activity.player.prepare();
        activity.player.setPlayWhenReady(true);
    }

    /**
     * Static forms that forward unchanged to the instance methods, for code that holds the
     * activity as a parameter.
     */
    public static void addLove(VideoActivity activity, Integer statusId) {
        activity.addLove(statusId);
    }

    public static void removeLove(VideoActivity activity, Integer statusId) {
        activity.removeLove(statusId);
    }

    public static void updateReaction(VideoActivity activity, String liked) {
        activity.updateReaction(liked);
    }

    /**
     * The static accessors below return the activity's fields directly with no copying, so a
     * caller that changes a returned list or view changes this screen.
     */
    public static int getStatusId(VideoActivity activity) {
        return activity.id;
    }

    public static String getOriginalUrl(VideoActivity activity) {
        return activity.originalUrl;
    }

    public static String getLocal(VideoActivity activity) {
        return activity.local;
    }

    public static String getTitle(VideoActivity activity) {
        return activity.title;
    }

    public static String getExtension(VideoActivity activity) {
        return activity.extension;
    }

    public static int getUserId(VideoActivity activity) {
        return activity.userId;
    }

    public static String getUserName(VideoActivity activity) {
        return activity.user;
    }

    public static String getUserImage(VideoActivity activity) {
        return activity.userImage;
    }

    public static Boolean getLoading(VideoActivity activity) {
        return activity.loading;
    }

    /**
     * The flag lives here so the player-state listener and the controller-visibility listener
     * share one value.
     */
    public static boolean isPlaybackEnded(VideoActivity activity) {
        return activity.playbackEnded;
    }

    public static void setPlaybackEnded(VideoActivity activity, boolean playbackEnded) {
        activity.playbackEnded = playbackEnded;
    }

    public static SimpleExoPlayer getPlayer(VideoActivity activity) {
        return activity.player;
    }

    public static PlayerView getPlayerView(VideoActivity activity) {
        return activity.playerView;
    }

    public static ProgressBar getLoadingView(VideoActivity activity) {
        return activity.loadingView;
    }

    public static RelativeLayout getReplayLayout(VideoActivity activity) {
        return activity.replayLayout;
    }

    public static RelativeLayout getThumbnailLayout(VideoActivity activity) {
        return activity.thumbnailLayout;
    }

    public static ImageView getPauseButton(VideoActivity activity) {
        return activity.pauseButton;
    }

    public static ImageView getPlayButton(VideoActivity activity) {
        return activity.playButton;
    }

    public static LikeButton getDownloadButton(VideoActivity activity) {
        return activity.downloadButton;
    }

    public static LikeButton getShareButton(VideoActivity activity) {
        return activity.shareButton;
    }

    public static AppPreferences getPreferences(VideoActivity activity) {
        return activity.preferences;
    }

    public static List<Status> getStatuses(VideoActivity activity) {
        return activity.statuses;
    }

    public static VideoAdapter getStatusAdapter(VideoActivity activity) {
        return activity.statusAdapter;
    }

    public static RecyclerView getStatusRecyclerView(VideoActivity activity) {
        return activity.statusRecyclerView;
    }

    /**
     * Downloads the video to external storage on a background thread, then hands it to the app
     * named by the target package. Arguments: [0] URL, [1] title, [2] extension, [3] an Integer
     * (not used), [4] the target package.
     */
    public class DownloadTask extends AsyncTask<Object, String, Object> {
        /**
         * Set from args[4] in doInBackground and read by share in onPostExecute; AsyncTask runs
         * the two on different threads, but always in that order.
         */
        public String targetPackage;
        /**
         * Starts at a value no real percentage takes, so the first update always reaches the view.
         */
        public String lastProgress = "-100";

        @Override
        public void onPreExecute() {
            // Runs on the main thread before doInBackground, so the overlay is showing before any
            // bytes are fetched.
            super.onPreExecute();
            setLoading(true);
        }

        @Override
        public void onProgressUpdate(String... progress) {
            try {
                // publishProgress runs for every 1024-byte chunk, so many chunks give the same
                // percentage; only a change redraws, and a value that is not a number is dropped
                // by the empty catch.
                if (!progress[0].equals(lastProgress)) {
                    lastProgress = progress[0];
                    setLoading(true);
                    updateProgress(Integer.parseInt(progress[0]));
                }
            } catch (Exception ignored) {
            }
        }

        /**
         * Sends the file as a content URI to one package, with the MIME type from the "type" extra.
         */
        public void shareToPackage(String pathDestination, String packageName, int notInstalled) {
            // The authority is built from the app and the ".provider" suffix; the grant flag below
            // lets the receiving app read that URI.
            Uri outputFileUri = AppUtils.getFileUri(pathDestination, VideoActivity.this, AppUtils.buildAuthority(VideoActivity.this, new StringBuilder(), ".provider"));
            Intent shareIntent = AppUtils.newPackageIntent(Intent.ACTION_SEND, packageName);
            AppUtils.putStringExtra(VideoActivity.this, R.string.download_more_from_link, shareIntent, Intent.EXTRA_TEXT);
            shareIntent.putExtra(Intent.EXTRA_STREAM, outputFileUri);
            shareIntent.setType(type);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException ex) {
                AppUtils.showErrorToast(VideoActivity.this, notInstalled, getApplicationContext(), Toast.LENGTH_SHORT, true);
            }
        }

        /**
         * "com.android.download" keeps the file without sharing it.
         */
        public void share(String path) {
            // "com.android.all" opens a chooser instead of naming one app; any value not listed
            // leaves the file unshared and shows nothing.
            switch (targetPackage) {
                case "com.whatsapp":
                    shareToPackage(path, "com.whatsapp", R.string.whatsapp_not_installed);
                    break;
                case "com.facebook.katana":
                    shareToPackage(path, "com.facebook.katana", R.string.facebook_not_installed);
                    break;
                case "com.android.all":
                    AppUtils.shareWithChooser(VideoActivity.this, path, type);
                    break;
                case "com.android.download":
                    es.dmoral.toasty.Toasty.info(getApplicationContext(), getResources().getString(R.string.images_downloaded), Toast.LENGTH_SHORT, true).show();
                    break;
            }
        }

        @Override
        public Object doInBackground(Object... args) {
            // Any failure is swallowed here and leaves downloadedPath unset.
            // Set while this task writes the file: a download that breaks off deletes it, so the
            // next try downloads it again instead of taking the part for the whole file.
            File partial = null;
            try {
                // The arguments are cast in order; a missing or wrongly typed one throws, and the
                // catch below logs it.
                URL url = new URL((String) args[0]);
                String title = (String) args[1];
                // Example: "a/b" becomes "a_b", so a slash cannot add a folder to the path.
                String extension = ((String) args[2]).replace("/", "_");
                targetPackage = (String) args[4];

                URLConnection connection = url.openConnection();
                // Asking for the identity encoding keeps the server from compressing the body, so
                // the bytes read match the content length used for percentages.
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.connect();
                // getContentLength returns -1 when the server sends no length, and the loop then
                // publishes no progress at all.
                int length = connection.getContentLength();

                InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);

                // Every status is saved to the same fixed folder at the root of external storage.
                String path = Environment.getExternalStorageDirectory().toString() + "/VidoraStatus/";
                File dir = new File(path);
                // mkdirs creates the folder and any missing parents; its result is only logged,
                // and a failure shows up later when the file is opened.
                if (!(dir.exists() && dir.isDirectory())) {
                    Log.v("dir", dir.mkdirs() ? "is created" : "not created");
                }
                // "Sun/Set", id 7 and "mp4" give "Sun_Set_7.mp4"; an existing file is reused.
                String name = path + title.replace("/", "_") + "_" + getStatusId(VideoActivity.this) + "." + extension;
                File file = new File(name);
                // An existing file skips the copy entirely; deleting partial files on failure is
                // what keeps any such file complete.
                if (!file.exists()) {
                    partial = file;
                    OutputStream output = new FileOutputStream(name);
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // total is a long, so total * 100 cannot overflow; example: 512000 of
                        // 1024000 bytes gives 50.
                        if (length > 0) publishProgress("" + (int) (total * 100 / length));
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    // Cleared only after the stream is closed, so an exception in flush or close
                    // still deletes the file.
                    partial = null;
                }
                input.close();

                // The scan and the broadcast make the file visible to media apps; they also run
                // when an existing file was reused.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{name}, null,
                        new VideoMediaScanListener(this));
                // Devices at KITKAT or later get a scan broadcast for this one file, and older
                // ones get a media-mounted broadcast for the whole storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scanFileIntent.setData(Uri.fromFile(file));
                    sendBroadcast(scanFileIntent);
                } else {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }

                // Set last, so a non-null downloadedPath means every step above finished.
                downloadedPath = name;
            } catch (final Exception e) {
                Log.v("download", "" + e);
                if (partial != null) {
                    partial.delete();
                }
            }
            // The return value is not used; onPostExecute works from downloadedPath instead.
            return null;
        }

        /**
         * Hides the progress layout and shares the downloaded file, else the "local" one.
         **/
        @Override
        public void onPostExecute(Object result) {
            // Runs on the main thread; the overlay hides before either branch runs.
            setLoading(false);
            if (downloadedPath == null) {
                // The earlier copy at local is shared only if it still exists on disk; otherwise
                // the failure toast shows.
                if (local != null && new File(local).exists()) {
                    share(local);
                } else {
                    es.dmoral.toasty.Toasty.error(getApplicationContext(), getResources().getString(R.string.download_failed), Toast.LENGTH_SHORT, true).show();
                }
            } else {
                // A finished download counts as a share and is kept in the local store.
                shareStatus(getStatusId(VideoActivity.this));
                // The store keeps this new path only if the status was not already stored.
                saveLocalStatus(downloadedPath);
                share(downloadedPath);
            }
        }
    }
}
