/*
 * Exercises the video screen, the full-screen player and the video rows under Robolectric against
 * a seeded backend holding three video statuses, ids 1 to 3, where id 1 names a file the backend
 * lacks. open fetches the current listing through the app's API client, clicks a
 * VideoClickListener for the chosen status on a bare host activity, and builds VideoActivity from
 * the intent that click starts. The tests then press buttons and read the backend's counters,
 * comments and follows, the files written to external storage, and DownloadsStore. Logging in
 * means writing the preferences the app reads; nothing writes them before a test, so each test
 * starts as a guest. This waitFor treats null as not yet, so boolean checks are written as ? true
 * : null.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.status.adapter.VideoAdapter;
import app.status.adapter.VideoClickListener;
import app.status.storage.DownloadsStore;

import backend.Backend;
import backend.Seeds;
import backend.TestBackend;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;
import com.draravex.video.status.downloader.model.Status;
import com.draravex.video.status.downloader.ui.fragement.AllVideoFragment;
import com.google.android.exoplayer2.Player;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video screen, full-screen playback and the video rows. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
    /** The newest video (first row of the Videos tab), posted by Ann; Bob is the viewer who logs in. */
    private static final int VIDEO = 3;
    /** A video whose file the backend does not have. */
    private static final int MISSING = 1;

    /**
     * JUnit rule holding the backend built from seed(); server.backend() reads and changes its
     * stored statuses, users and comments.
     */
    @Rule
    public final TestBackend server = new TestBackend(seed());

    private static Backend.Seed seed() {
        Backend.Seed seed = new Backend.Seed();
        seed.languages.add(Seeds.language(1, "English"));
        seed.users.add(Seeds.user(1, "Ann", "ann-token"));
        seed.users.add(Seeds.user(2, "Bob", "bob-token"));
        // Index i becomes status id i + 1. So "Lost clip" with missing.mp4 is id 1 (MISSING), and
        // "Sunrise" with video1.mp4 is id 3 (VIDEO).
        String[][] videos = {{"Lost clip", "missing.mp4"}, {"Evening walk", "video2.mp4"}, {"Sunrise", "video1.mp4"}};
        for (int i = 0; i < videos.length; i++) {
            Backend.Status status = Seeds.status(i + 1, "video", videos[i][0]);
            status.original = videos[i][1];
            // Every video starts at 4 loves, so one like reads 5 and an unlike brings it back to
            // 4.
            status.love = 4;
            seed.statuses.add(status);
        }
        Backend.Comment comment = new Backend.Comment();
        comment.id = 1;
        // Attached to VIDEO by user 1, so that video's comment list starts with one entry.
        comment.status = VIDEO;
        comment.userid = 1;
        // The content is stored Base64-encoded, the same form the test decodes when it reads a
        // posted comment back.
        comment.content = Base64.encodeToString("First!".getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        comment.created = "2024-01-03 11:00";
        seed.comments.add(comment);
        return seed;
    }

    @Test
    public void videoRowOpensVideoActivityPlayingTheBackendsMediaUrl() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns the first AllVideoFragment whose statuses have loaded; a missing fragment or an
        // empty list yields null and the wait goes on.
        AllVideoFragment videos = waitFor(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AllVideoFragment && !AllVideoFragment.getStatuses((AllVideoFragment) fragment).isEmpty()) {
                    return (AllVideoFragment) fragment;
                }
            }
            return null;
        });
        // Row 0 is the newest status, VIDEO. Tapping its thumbnail starts the video screen from
        // main, and that intent is built next.
        row(videos.recyclerView, 0).findViewById(R.id.image_view_thumbnail_item_video).performClick();
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // The player's current item must point at the original value the backend keeps for that
        // status.
        assertEquals(server.backend().status(VIDEO).original, video.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals("Sunrise", video.titleView.getText().toString());
        assertEquals("Ann", video.userNameView.getText().toString());
        // related: the other published videos
        waitFor(() -> VideoActivity.getStatuses(video).size() == 2 ? true : null);
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), new HashSet<>(Arrays.asList(
                VideoActivity.getStatuses(video).get(0).getId(), VideoActivity.getStatuses(video).get(1).getId())));

        // play: once ready the view is counted; at the end the replay layout shows
        video.playThumbnailButton.performClick();
        // The thumbnail layout hides as soon as play is pressed, before the player is ready.
        assertEquals(View.GONE, video.thumbnailLayout.getVisibility());
        // The backend's view counter for VIDEO must reach exactly 1.
        waitFor(() -> server.backend().status(VIDEO).views == 1 ? true : null);
        waitFor(() -> video.replayLayout.getVisibility() == View.VISIBLE ? true : null);
        // replaying counts no second view from this device
        video.replayLayout.performClick();
        // Waits for the second play to end with the replay layout shown again, then checks the
        // counter stayed at 1.
        waitFor(() -> video.player.getPlaybackState() == Player.STATE_ENDED && video.replayLayout.getVisibility() == View.VISIBLE ? true : null);
        assertEquals(1, server.backend().status(VIDEO).views);
    }

    @Test
    public void fullscreenOpensAtThePassedPositionAndBackReturns() throws Exception {
        VideoActivity video = open(VIDEO);
        // the user drags the time bar to 0.6 s
        video.player.seekTo(600);
        video.fullscreenButton.performClick();
        Intent intent = shadowOf(video).getNextStartedActivity();
        // The position travels in the string extra "duration", in milliseconds: "600" here.
        assertEquals("600", intent.getStringExtra("duration"));
        FullscreenActivity fullscreen = Robolectric.buildActivity(FullscreenActivity.class, intent).setup().get();

        // The full-screen player plays the same media, the backend's original value.
        assertEquals(server.backend().status(VIDEO).original, fullscreen.player.getCurrentMediaItem().playbackProperties.uri.toString());
        // from 0.6 s on (the 1 s clip cannot have played that far since)
        assertTrue(fullscreen.player.getCurrentPosition() >= 600 && fullscreen.player.getCurrentPosition() < 1000);
        waitFor(() -> fullscreen.player.getPlaybackState() == Player.STATE_READY ? true : null);
        // Once the player is ready, the loading view is gone and the player view is shown.
        assertEquals(View.GONE, fullscreen.loadingView.getVisibility());
        assertEquals(View.VISIBLE, fullscreen.playerView.getVisibility());

        fullscreen.backButton.performClick();
        // Back finishes only the full-screen activity; the video screen underneath keeps running.
        assertTrue(fullscreen.isFinishing());
        assertFalse(video.isFinishing());

        // a file on the device, as the status saver's rows send it, plays from the start
        Intent file = new Intent(RuntimeEnvironment.getApplication(), FullscreenActivity.class)
                .putExtra("duration", "0").putExtra("video", new File("stubs/backend/media/video2.mp4").getAbsolutePath());
        // The "video" extra carries an absolute path and "duration" is "0"; reaching STATE_READY
        // shows the path was played.
        FullscreenActivity local = Robolectric.buildActivity(FullscreenActivity.class, file).setup().get();
        waitFor(() -> local.player.getPlaybackState() == Player.STATE_READY ? true : null);
    }

    @Test
    public void loveCountsUpAndDownAndTheScreenRemembersIt() throws Exception {
        VideoActivity video = open(VIDEO);
        video.loveButton.performClick();
        // The like must reach both the backend, 4 to 5, and this screen's count text.
        waitFor(() -> server.backend().status(VIDEO).love == 5 && video.reactionCountText.getText().toString().equals("5") ? true : null);

        // A fresh screen for the same status must show the like, so the liked state outlives the
        // screen that set it.
        VideoActivity again = open(VIDEO);
        assertTrue(again.loveButton.isLiked());
        // Unliking takes the backend back to 4, and a third screen no longer shows the like.
        again.loveButton.performClick();
        waitFor(() -> server.backend().status(VIDEO).love == 4 ? true : null);
        assertEquals("4", again.reactionCountText.getText().toString());
        assertFalse(open(VIDEO).loveButton.isLiked());
    }

    @Test
    public void followAndCommentSendGuestsToLoginAndWorkOnceLoggedIn() throws Exception {
        VideoActivity guest = open(VIDEO);
        // A guest sees the follow button. Pressing it, or adding a comment, opens LoginActivity
        // instead.
        assertEquals(View.VISIBLE, guest.followButton.getVisibility());
        guest.followButton.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        guest.commentInput.setText("Hello");
        guest.commentAddButton.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // Signs in user 2 through the preferences; the screen opened next reads them.
        logIn(2, "bob-token", "Bob");
        VideoActivity video = open(VIDEO);
        // Waits for the button to be enabled with the Follow text. Each press must then flip it:
        // Follow to UnFollow adds user 1 to user 2's following list, and pressing again empties
        // it.
        waitFor(() -> video.followButton.isEnabled() && video.followButton.getText().toString().equals("Follow") ? true : null);
        video.followButton.performClick();
        waitFor(() -> video.followButton.isEnabled() && video.followButton.getText().toString().equals("UnFollow") ? true : null);
        assertEquals(Arrays.asList(1), server.backend().user(2).following);
        video.followButton.performClick();
        waitFor(() -> video.followButton.isEnabled() && video.followButton.getText().toString().equals("Follow") ? true : null);
        assertTrue(server.backend().user(2).following.isEmpty());
        // the poster is offered no follow button on their own video
        logIn(1, "ann-token", "Ann");
        assertEquals(View.GONE, open(VIDEO).followButton.getVisibility());
        logIn(2, "bob-token", "Bob");

        // Opening comments shows the panel and loads the one seeded comment, so the count reads 1.
        video.commentButton.performClick();
        assertEquals(View.VISIBLE, video.commentsLayout.getVisibility());
        waitFor(() -> video.comments.size() == 1 ? true : null);
        assertEquals("1", video.commentsCountView.getText().toString());
        // The add button stays disabled while the input is empty and is enabled once text is
        // typed.
        assertFalse(video.commentAddButton.isEnabled());
        video.commentInput.setText("Nice one");
        assertTrue(video.commentAddButton.isEnabled());
        video.commentAddButton.performClick();
        waitFor(() -> video.comments.size() == 2 ? true : null);
        // The new comment is stored second, from user 2, with its text Base64-encoded; afterwards
        // the count reads 2 and the input is cleared.
        List<Backend.Comment> stored = server.backend().comments(VIDEO);
        assertEquals(2, stored.size());
        assertEquals(2, stored.get(1).userid);
        assertEquals("Nice one", new String(Base64.decode(stored.get(1).content, Base64.DEFAULT), StandardCharsets.UTF_8));
        assertEquals("2", video.commentsCountView.getText().toString());
        assertEquals("", video.commentInput.getText().toString());

        // offline: nothing is posted and the send button comes back for another try
        System.setProperty("api.base.url", "http://localhost:1/");
        video.commentInput.setText("Again");
        video.commentAddButton.performClick();
        // After the failure, the add button is back, the progress view is gone and the backend
        // still holds two comments.
        waitFor(() -> video.commentAddButton.getVisibility() == View.VISIBLE ? true : null);
        assertEquals(View.GONE, video.commentAddProgress.getVisibility());
        assertEquals(2, server.backend().comments(VIDEO).size());
    }

    @Test
    public void downloadKeepsTheFileCountsOnceAndSharesIt() throws Exception {
        VideoActivity video = open(VIDEO);
        video.downloadButton.performClick();
        waitFor(() -> "Saved to the device".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        // The download is named from the title and the id, Sunrise plus _3, in the VidoraStatus
        // folder. Its bytes must match video1.mp4, the file the seed gave VIDEO.
        File file = new File(Environment.getExternalStorageDirectory(), "VidoraStatus/Sunrise_3.mp4");
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/media/video1.mp4").toPath()), Files.readAllBytes(file.toPath()));
        // The backend's download counter rises to 1, DownloadsStore keeps one entry pointing at
        // the saved path, and the screen's loading flag is cleared.
        waitFor(() -> server.backend().status(VIDEO).downloads == 1 ? true : null);
        List<Status> downloads = new DownloadsStore(RuntimeEnvironment.getApplication()).loadStatuses();
        assertEquals(1, downloads.size());
        assertEquals(file.getPath(), downloads.get(0).getLocal());
        assertFalse(video.loading);

        // all apps: the system chooser gets the file; whatsapp: the file goes to that package
        video.shareButton.performClick();
        // waitFor returns the started intent as soon as there is one; the chooser wraps the
        // ACTION_SEND for the kept file.
        Intent chooser = waitFor(() -> shadowOf(video).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertShared(chooser.getParcelableExtra(Intent.EXTRA_INTENT), "Sunrise_3.mp4");
        video.whatsappButton.performClick();
        // The direct share sets the package on the intent itself and sends the same file.
        Intent whatsapp = waitFor(() -> shadowOf(video).getNextStartedActivity());
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertShared(whatsapp, "Sunrise_3.mp4");
        // a status counts as shared once per device
        Thread.sleep(300);
        assertEquals(1, server.backend().status(VIDEO).downloads);
    }

    @Test
    public void relatedRowDownloadsTheVideoAndSharesItToWhatsapp() throws Exception {
        VideoActivity video = open(VIDEO);
        waitFor(() -> VideoActivity.getStatuses(video).size() == 2 ? true : null);
        // The related list has no fixed order, so the row position of status 2 is found first.
        int position = VideoActivity.getStatuses(video).get(0).getId() == 2 ? 0 : 1;
        row(video.statusRecyclerView, position).findViewById(R.id.image_view_whatsapp_item_video).performClick();

        Intent whatsapp = waitFor(() -> shadowOf(video).getNextStartedActivity());
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertShared(whatsapp, "Evening walk_2.mp4");
        // The row saves into a SavedClips folder rather than the video screen's VidoraStatus,
        // using the same title_id naming.
        File file = new File(Environment.getExternalStorageDirectory(), "SavedClips/Evening walk_2.mp4");
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/media/video2.mp4").toPath()), Files.readAllBytes(file.toPath()));
        // The row's download counts once on the backend and is kept in DownloadsStore, like the
        // screen's.
        waitFor(() -> server.backend().status(2).downloads == 1 ? true : null);
        List<Status> downloads = new DownloadsStore(RuntimeEnvironment.getApplication()).loadStatuses();
        assertEquals(1, downloads.size());
        assertEquals(file.getPath(), downloads.get(0).getLocal());
    }

    @Test
    public void aDownloadThatBrokeOffIsFetchedWholeTheNextTime() throws Exception {
        File media = new File("stubs/backend/media/video2.mp4");
        // Status 2's original is replaced by the URL server.cutShortUrl gives for video2.mp4.
        // breaksOffThenComesWhole is then given the click to run, the source file and the path the
        // download should land at.
        server.backend().status(2).original = server.cutShortUrl(media.getName());
        VideoActivity video = open(2);
        server.breaksOffThenComesWhole(video.downloadButton::performClick, media, new File(Environment.getExternalStorageDirectory(), "VidoraStatus/Evening walk_2.mp4"));
        // the WhatsApp button of its row among the videos related to another
        VideoActivity other = open(VIDEO);
        waitFor(() -> VideoActivity.getStatuses(other).size() == 2 ? true : null);
        // The same check runs through the related row's share button, whose download lands in
        // SavedClips.
        int position = VideoActivity.getStatuses(other).get(0).getId() == 2 ? 0 : 1;
        server.breaksOffThenComesWhole(() -> row(other.statusRecyclerView, position).findViewById(R.id.image_view_whatsapp_item_video).performClick(),
                media, new File(Environment.getExternalStorageDirectory(), "SavedClips/Evening walk_2.mp4"));
    }

    @Test
    public void missingMediaEndsInThePlayerErrorAndAFailedDownload() throws Exception {
        VideoActivity video = open(MISSING);
        video.playThumbnailButton.performClick();
        // Returns the player error once it is set; the title still shows the status's title.
        waitFor(() -> video.player.getPlayerError());
        assertEquals("Lost clip", video.titleView.getText().toString());

        video.downloadButton.performClick();
        waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        // also when its row remembers a kept copy that is gone (deleted from the Downloads tab)
        ShadowToast.reset();
        // A path in the files dir that was never written acts as a kept copy that is gone; that
        // download must fail as well.
        VideoActivity remembering = open(MISSING, new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.mp4").getPath());
        remembering.downloadButton.performClick();
        waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        // Neither failure counts on the backend or adds to DownloadsStore, and no share screen was
        // started.
        assertEquals(0, server.backend().status(MISSING).downloads);
        assertTrue(new DownloadsStore(RuntimeEnvironment.getApplication()).loadStatuses().isEmpty());
        assertNull(shadowOf(video).getNextStartedActivity());

        // the other actions still work
        video.loveButton.performClick();
        // Love still goes through: 4 to 5.
        waitFor(() -> server.backend().status(MISSING).love == 5 ? true : null);
    }

    /** Lays the list out on a phone-sized screen and gives the row at the position. */
    private static View row(RecyclerView list, int position) {
        // Measures and lays the list out at 1080 by 1920 so view holders exist.
        // findViewHolderForAdapterPosition gives null for a row that was not laid out, and the
        // next step would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The preferences LoginSignInCallback writes for a signed-in user. */
    private static void logIn(int id, String token, String name) {
        // Mode 0 is MODE_PRIVATE on the same "status_app" file; commit writes before the next
        // screen opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("status_app", 0).edit().putString("LOGGED", "TRUE")
                .putString("ID_USER", "" + id).putString("TOKEN_USER", token).putString("NAME_USER", name).commit();
    }

    /**
     * A share must be an ACTION_SEND of video/mp4 whose stream is a content URI ending in
     * /fileName.
     */
    private static void assertShared(Intent send, String fileName) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith("/" + fileName));
    }

    /** Opens the video screen as a Videos-tab row does, with the status as the backend lists it now. */
    private VideoActivity open(int id) throws Exception {
        return open(id, null);
    }

    /** The same, from a row that remembers the video's kept copy at local. */
    private VideoActivity open(int id, String local) throws Exception {
        // Fetches the listing with 0, "created" and "0", so the row gets the status as the backend
        // returns it at that moment.
        List<Status> statuses = ApiClient.getClient().create(apiRest.class).imageAll(0, "created", "0").execute().body();
        // A plain activity hosts the adapter so the intent the click starts can be captured from
        // it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < statuses.size(); i++) {
            if (statuses.get(i).getId() == id) {
                // The remembered copy is set on the status before the click, so the started screen
                // receives it.
                statuses.get(i).setLocal(local);
                // Clicks as the row at index i would, with no view passed.
                new VideoClickListener(new VideoAdapter(statuses, host), i).onClick(null);
            }
        }
        // Builds the video screen from the intent the click started on the host.
        return Robolectric.buildActivity(VideoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Lets real and looper time pass until the condition gives a value (at most about 10 s). */
    private static <T> T waitFor(Callable<T> condition) throws Exception {
        // Up to 500 tries, each 20 ms of real sleep and 100 ms of looper time, about 10 s of real
        // time in all. A false result is not null and would end the wait, hence the conditions
        // written as ? true : null.
        for (int i = 0; i < 500; i++) {
            T value = condition.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError("condition not met in time");
    }
}
