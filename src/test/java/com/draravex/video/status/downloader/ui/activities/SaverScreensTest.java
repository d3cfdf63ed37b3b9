/*
 * Robolectric tests that open the WhatsApp saver, settings, policy and support screens from the
 * menu of a freshly started MainActivity and then act on their views. mainScreen starts the main
 * screen and discards whatever its launch started, started clicks a menu item and checks the
 * intent it produces, and open builds the target activity from that intent. Saver media is copied
 * from stubs/backend/media into the emulated WhatsApp statuses folder before the screen opens. The
 * support test polls in real time with waitFor until the TestBackend rule has recorded the posted
 * message.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.follow.WhatsappImagesFragment;
import app.follow.WhatsappVideosFragment;
import app.prefs.AppPreferences;

import backend.Backend;
import backend.TestBackend;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.StatusWhatsapp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The WhatsApp status saver, the settings, the privacy policy and the support form, each
 * opened from the main screen's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SaverScreensTest {

    /**
     * The backend starts empty; the support test reads back the message it records.
     */
    @Rule public final TestBackend server = new TestBackend(new Backend.Seed());

    @Test
    public void whatsAppSaverListsSavesSharesRepostsAndPlaysTheStatusesFolder() throws Exception {
        // The folder the saver lists; every file is written here before the saver opens, apart
        // from the one added to test refresh.
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        File image = media(statuses, "image1.png", "photo.jpg");
        media(statuses, "anim1.gif", "funny.gif");
        File video = media(statuses, "video1.mp4", "clip.mp4");
        // The test expects this text file in neither list, and the gif to appear among the images.
        media(statuses, "image2.png", "notes.txt");

        MainActivity main = mainScreen();
        WhatsAppActivity saver = open(main, R.id.action_whatsapp, WhatsAppActivity.class);
        // Image names are sorted because the test does not rely on listing order; the single video
        // needs no sort.
        assertEquals(Arrays.asList("funny.gif", "photo.jpg"), sorted(names(WhatsappImagesFragment.instance.files)));
        assertEquals(Arrays.asList("clip.mp4"), names(WhatsappVideosFragment.instance.files));
        assertEquals(2, saver.tabLayout.getTabCount());

        // save copies the file into the app's folder
        View row = row(WhatsappImagesFragment.instance.recyclerView, names(WhatsappImagesFragment.instance.files).indexOf("photo.jpg"));
        // The row is found by photo.jpg's index in the fragment's own order, since adapter
        // positions follow files; names builds a new list each time, so sorting never reorders
        // files.
        row.findViewById(R.id.linear_layout_download_image).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "Vidora/photo.jpg");
        // Identical bytes show that saving copied the file into the Vidora folder under the same
        // name.
        assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(saved.toPath()));

        // share goes to any app, repost to WhatsApp only; both send the saved copy
        row.findViewById(R.id.linear_layout_share_image).performClick();
        // The test expects a share intent with no package set, leaving the choice of app to the
        // user.
        Intent share = shadowOf(saver).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNull(share.getPackage());
        assertEquals("image/jpeg", share.getType());
        assertSavedCopy(saver, share, saved);
        row.findViewById(R.id.linear_layout_whatsapp_image).performClick();
        Intent repost = shadowOf(saver).getNextStartedActivity();
        assertEquals("com.whatsapp", repost.getPackage());
        assertSavedCopy(saver, repost, saved);

        // The video tab is selected so its list is on screen before its row is looked up.
        saver.viewPager.setCurrentItem(1);
        View videoRow = row(WhatsappVideosFragment.instance.recyclerView, 0);
        videoRow.findViewById(R.id.linear_layout_whatsapp_video).performClick();
        Intent videoRepost = shadowOf(saver).getNextStartedActivity();
        assertEquals("com.whatsapp", videoRepost.getPackage());
        assertEquals("video/mp4", videoRepost.getType());
        // Tapping the thumbnail asks FullscreenActivity to play the original file in the statuses
        // folder, not a saved copy.
        videoRow.findViewById(R.id.imageViewImageMedia).performClick();
        Intent play = shadowOf(saver).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), play.getStringExtra("video"));
        // The player screen is built from the intent the saver started, and its current media item
        // must be the same path parsed as a Uri.
        FullscreenActivity fullscreen = Robolectric.buildActivity(FullscreenActivity.class, play).setup().get();
        assertEquals(Uri.parse(video.getAbsolutePath()), fullscreen.player.getCurrentMediaItem().playbackProperties.uri);

        // pull to refresh reads the folder again
        media(statuses, "anim2.gif", "new.gif");
        // The new gif was added after the first listing, so it can show only after a refresh.
        WhatsappImagesFragment images = WhatsappImagesFragment.instance;
        saver.viewPager.setCurrentItem(0);
        // onRefresh is called on a new listener instead of pulling, so the folder is re-read
        // without a gesture.
        new app.follow.WhatsappImagesRefreshListener(images).onRefresh();
        assertEquals(Arrays.asList("funny.gif", "new.gif", "photo.jpg"), sorted(names(images.files)));
        // Checking the adapter count shows that the list view was updated, not only the files.
        assertEquals(3, images.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void settingsSwitchSurvivesRestartClearDataEmptiesCacheAndPolicyOpens() throws Exception {
        MainActivity main = mainScreen();
        // The first settings screen keeps its controller so it can be paused, stopped and
        // destroyed before a second one opens.
        ActivityController<SettingsActivity> first = Robolectric.buildActivity(SettingsActivity.class,
                started(main, R.id.action_settings, SettingsActivity.class)).setup();
        // Notifications start switched on, and one click turns them off.
        assertTrue(first.get().notificationsSwitch.isChecked());
        first.get().notificationsSwitch.performClick();
        first.pause().stop().destroy();

        SettingsActivity settings = open(main, R.id.action_settings, SettingsActivity.class);
        // A fresh instance showing the switch off proves the choice was stored; AppPreferences
        // holds it as the string "false".
        assertFalse(settings.notificationsSwitch.isChecked());
        assertEquals("false", new AppPreferences(settings).getString("notifications"));

        // A file in a subfolder checks that clearing also removes folders: the cache must end with
        // no entries at all.
        File cached = new File(settings.getCacheDir(), "thumbnails/1.png");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        settings.clearDataLayout.performClick();
        assertEquals(0, settings.getCacheDir().listFiles().length);
        // Clearing ends with a confirmation AlertDialog on screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Clearing data leaves the stored notification choice untouched.
        assertEquals("false", new AppPreferences(settings).getString("notifications"));

        settings.policyLayout.performClick();
        Intent policyIntent = shadowOf(settings).getNextStartedActivity();
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, policyIntent).setup().get();
        // The web view's last loaded address must be the privacy policy string resource.
        assertEquals(settings.getString(R.string.policy_privacy_url), shadowOf(policy.webView).getLastLoadedUrl());
    }

    @Test
    public void supportMessageReachesBackendAndEmptyFieldsAreRefused() {
        MainActivity main = mainScreen();
        SupportActivity support = open(main, R.id.action_support, SupportActivity.class);

        // a refused form sends nothing: no progress dialog, no request
        fill(support, "", "ann@example.com", "The app is great");
        // An empty name is refused with an error on its field.
        assertNotNull(support.nameLayout.getError());
        // A message of spaces only is refused like an empty one.
        fill(support, "Ann", "ann@example.com", "   ");
        assertNotNull(support.messageLayout.getError());
        // No progress dialog was ever created, so neither refused form started a send.
        assertNull(support.progressDialog);

        fill(support, "Ann", "ann@example.com", "The app is great");
        waitFor("the message", () -> server.backend().supportMessages().size() == 1);
        Backend.Message message = server.backend().supportMessages().get(0);
        assertEquals(Arrays.asList("Ann", "ann@example.com", "The app is great"),
                Arrays.asList(message.name, message.email, message.message));
        waitFor("the form to close", support::isFinishing);
        assertFalse(support.progressDialog.isShowing());
        // Still one message after the form closed: the refused attempts sent nothing, and the
        // valid one was sent once.
        assertEquals(1, server.backend().supportMessages().size());
    }

    private static MainActivity mainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle runs the launch's posted work; clearing the started intents drops whatever the
        // launch itself started, so started reads the intent from the menu click.
        idle();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Picks the item in the main menu and returns the screen it asks for. */
    private static Intent started(MainActivity main, int item, Class<? extends Activity> screen) {
        // clickMenuItem returns false when the activity does not handle the item, which fails the
        // test here.
        assertTrue(shadowOf(main).clickMenuItem(item));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(MainActivity main, int item, Class<T> screen) {
        // Builds and sets up the screen from the menu's intent, then idles so its posted work runs
        // before the test touches it.
        T activity = Robolectric.buildActivity(screen, started(main, item, screen)).setup().get();
        idle();
        return activity;
    }

    /** Copies a seed media file into folder under the given name. */
    private static File media(File folder, String seedName, String name) throws Exception {
        // The seed path is resolved against the working directory; Files.copy without options
        // throws if the target exists, so each name can be used once per test.
        folder.mkdirs();
        File file = new File(folder, name);
        Files.copy(Paths.get("stubs/backend/media", seedName), file.toPath());
        return file;
    }

    private static List<String> names(List<StatusWhatsapp> files) {
        List<String> names = new ArrayList<>();
        for (StatusWhatsapp file : files) {
            names.add(file.getFile().getName());
        }
        return names;
    }

    private static List<String> sorted(List<String> names) {
        // Sorts in place in natural order and returns the same list.
        names.sort(null);
        return names;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and idling lay the row out; without them findViewHolderForAdapterPosition can
        // return null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The intent streams the saved copy (through the app's file provider), readable by the app it goes to. */
    private static void assertSavedCopy(Activity activity, Intent intent, File saved) {
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority must name the app's file provider for the two Uris to be equal; the flag
        // lets the receiving app read the file.
        assertEquals(FileProvider.getUriForFile(activity, "com.draravex.video.status.downloader.provider", saved), uri);
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    private static void fill(SupportActivity support, String name, String email, String message) {
        // Each call sets all three fields and then presses send, so every call is a separate
        // submit.
        support.nameInput.setText(name);
        support.emailInput.setText(email);
        support.messageInput.setText(message);
        support.sendButton.performClick();
    }

    private static void idle() {
        // Advances the main looper's clock by 500 ms and runs every task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Lets real time pass (backend answers) and runs what is due on the main thread. */
    private static void waitFor(String what, BooleanSupplier done) {
        // At most 250 tries of 20 ms real sleep each; an interrupt becomes an AssertionError
        // because callers such as the support test declare no checked exceptions.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue("Waited in vain for " + what, done.getAsBoolean());
    }
}
