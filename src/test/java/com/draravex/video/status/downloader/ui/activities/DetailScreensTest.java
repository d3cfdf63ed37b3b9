/*
 * Drives the GIF, image and quote detail screens under Robolectric against a TestBackend rule
 * seeded with three statuses by one poster. It checks love, comments, follow, download and share
 * both on screen and in the backend's records. Each test reaches a screen the way a user would:
 * open fetches the status list through ApiClient, binds a StatusAdapter row, taps its thumbnail
 * and builds the activity from the intent the row started. The backend answers on real threads
 * while the main looper is paused, so waitFor and idle alternate short sleeps with advancing the
 * looper until a condition holds. Sign-in state lives in AppPreferences, which signIn and signOut
 * rewrite between steps.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.follow.DownloadsFragment;
import app.follow.HomeFragment;
import app.prefs.AppPreferences;
import app.status.adapter.StatusAdapter;
import app.status.adapter.GifAdapter;
import app.status.storage.FavoritesStore;
import app.status.storage.DownloadsStore;

import backend.Backend;
import backend.Seeds;
import backend.TestBackend;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;
import com.draravex.video.status.downloader.model.Status;
import com.like.LikeButton;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The GIF, image and quote screens opened from a list row with a status from the
 * backend replacement: love, comments, follow, download and share.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    /** What differs between the three screens: the status shown and the ids of their buttons. */
    private enum Kind {
        /**
         * The first number is the backend status id, and it must match the id seed() gives each
         * status, because positionOf and find locate rows by it.
         */
        GIF(1, GifActivity.class, R.id.like_button_fav_activity_gif, R.id.like_button_download_activity_gif,
                R.id.like_botton_share_activity_gif, R.id.like_botton_comment_activity_gif),
        IMAGE(2, ImageActivity.class, R.id.like_button_fav_activity_image, R.id.like_button_download_activity_image,
                R.id.like_button_share_activity_image, R.id.like_button_comment_activity_image),
        QUOTE(3, QuoteActivity.class, R.id.like_button_fav_activity_quote, R.id.like_button_download_activity_quote,
                R.id.like_button_share_activity_quote, R.id.like_button_comment_activity_quote);

        /**
         * Shared by seed(), positionOf, find and every backend lookup, so one Kind ties a row, a
         * screen and a backend record together.
         */
        final int id;
        final Class<? extends Activity> screen;
        /**
         * View ids that click casts to LikeButton, so each must name a LikeButton in the kind's
         * screen layout.
         */
        final int love, download, share, comments;

        Kind(int id, Class<? extends Activity> screen, int love, int download, int share, int comments) {
            this.id = id;
            this.screen = screen;
            this.love = love;
            this.download = download;
            this.share = share;
            this.comments = comments;
        }
    }

    /**
     * JUnit creates a new test instance per test, so each test gets a fresh backend built from
     * seed(), with loves at 4 and no views, downloads or comments.
     */
    @Rule
    public final TestBackend server = new TestBackend(seed());

    private final Application app = RuntimeEnvironment.getApplication();

    // statuses 1-3 of user 1 ("Poster"), each loved 4 times; user 2 ("Viewer") signs in
    private static Backend.Seed seed() {
        Backend.Seed seed = new Backend.Seed();
        seed.languages.add(Seeds.language(1, "English"));
        seed.users.add(Seeds.user(1, "Poster", "token-1"));
        seed.users.add(Seeds.user(2, "Viewer", "token-2"));
        // The original is named with the "test-" prefix that setUp gives its copies, so
        // mediaFile(kind) points at this test's own file.
        Backend.Status gif = Seeds.status(Kind.GIF.id, "gif", "Dancing cat");
        gif.thumbnail = "image1.png";
        gif.original = "test-anim1.gif";
        Backend.Status image = Seeds.status(Kind.IMAGE.id, "image", "Sun/Set");
        image.thumbnail = "image2.png";
        image.original = "test-image2.png";
        Backend.Status quote = Seeds.status(Kind.QUOTE.id, "quote", "Keep going");
        // The quote has a colour but no original file, which is why expectedBytes checks it as a
        // drawn PNG rather than against a backend file.
        quote.color = "#336699";
        for (Backend.Status status : new Backend.Status[]{gif, image, quote}) {
            // Starting every status at 4 makes a love read 5 and taking it back read 4.
            status.love = 4;
            seed.statuses.add(status);
        }
        return seed;
    }

    @Before
    public void setUp() throws Exception {
        // the originals are the test's own copies, so a test can take them away
        for (String name : new String[]{"anim1.gif", "image2.png"}) {
            // Files.copy without a replace option throws if the target exists, so this relies on
            // each test's backend having a fresh media directory.
            Files.copy(Paths.get("stubs/backend/media", name), new File(server.media(), "test-" + name).toPath());
        }
        // Granted before any screen starts, because the download and share tests write files to
        // external storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aLatestRowOpensTheScreenOfItsKindWithTitleAndPosterCountingOneView() throws Exception {
        // setup() takes MainActivity through create, start and resume, so its fragments are
        // attached.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment may not be attached yet and its list fills only after the backend answers,
        // so both are polled.
        waitFor(() -> home(main) != null && HomeFragment.getStatuses(home(main)).size() > 3);
        List<Status> latest = HomeFragment.getStatuses(home(main));
        Activity[] screens = new Activity[Kind.values().length];
        for (Kind kind : Kind.values()) {
            // Each kind is opened from the row whose status id matches, so the order of the Latest
            // list does not matter.
            Activity screen = openRow(HomeFragment.getAdapter(home(main)), positionOf(latest, kind), kind);
            View shown = screen.getWindow().getDecorView();
            // Title and poster name must appear in a visible TextView anywhere in the window, and
            // opening must have raised the backend's view count from 0 to 1.
            waitFor(() -> shows(shown, server.backend().status(kind.id).title) && shows(shown, "Poster")
                    && server.backend().status(kind.id).views == 1);
            // The tap on the top area must start UserActivity with id 1, the poster's user id in
            // the seed.
            screen.findViewById(R.id.relative_layout_dialog_top).performClick();
            Intent profile = shadowOf(app).getNextStartedActivity();
            assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());
            assertEquals(1, profile.getIntExtra("id", 0));
            // Kept so the GIF screen can still be checked after all three kinds are open.
            screens[kind.ordinal()] = screen;
        }
        // the GIF plays from the backend's file (the thumbnail over it goes), related statuses listed below
        GifActivity gif = (GifActivity) screens[Kind.GIF.ordinal()];
        // The thumbnail layout must end up GONE and the related list non-empty before the drawable
        // is checked.
        waitFor(() -> gif.thumbnailLayout.getVisibility() == View.GONE && !gif.statuses.isEmpty());
        assertTrue(gif.gifView.getDrawable() instanceof GifDrawable);
        // a view counts once per status and device
        open(Kind.GIF);
        // A second GIF screen is opened and given a full second, yet the backend count must stay
        // at 1.
        idle(1000);
        assertEquals(1, server.backend().status(Kind.GIF.id).views);
    }

    @Test
    public void loveRaisesTheCountOnTheBackendAndTakesItBackCountingOneViewerOnce() throws Exception {
        for (Kind kind : Kind.values()) {
            Activity screen = open(kind);
            TextView count = screen.findViewById(R.id.text_view_reaction_count);
            click(screen, kind.love);
            // Both the backend and the on-screen count must reach 5, which is 4 plus this love.
            waitFor(() -> server.backend().status(kind.id).love == 5 && count.getText().toString().equals("5"));
            assertTrue(favorite(kind));
            click(screen, kind.love);
            waitFor(() -> server.backend().status(kind.id).love == 4 && count.getText().toString().equals("4"));
            assertFalse(favorite(kind));

            // loved, then taken out of the favorites elsewhere: loving again withdraws the first love
            click(screen, kind.love);
            waitFor(() -> server.backend().status(kind.id).love == 5);
            // Saving an empty list clears the favourites, so the newly opened screen no longer
            // knows this status was loved.
            new FavoritesStore(app).saveStatuses(new ArrayList<Status>());
            Activity again = open(kind);
            TextView againCount = again.findViewById(R.id.text_view_reaction_count);
            click(again, kind.love);
            idle(1000);
            // The backend already held 5 from the earlier love, and after the new tap it must
            // still read 5, not 6. The message names the failing kind.
            assertEquals(5, server.backend().status(kind.id).love);
            assertEquals(kind.name(), "5", againCount.getText().toString());
        }
    }

    @Test
    public void aCommentIsAddedToTheListAndTheBackendButABlankOneOrAGuestsIsRefused() throws Exception {
        for (Kind kind : Kind.values()) {
            // The previous round ended signed in, so each round signs out first to test the guest
            // path.
            signOut();
            Activity screen = open(kind);
            EditText input = screen.findViewById(R.id.edit_text_comment_add);
            View send = screen.findViewById(R.id.image_button_comment_add);
            RecyclerView list = screen.findViewById(R.id.recycle_view_comment);
            click(screen, kind.comments);
            // The seed has no comments, so opening the panel must show the empty-list image.
            waitFor(() -> screen.findViewById(R.id.imageView_empty_comment).getVisibility() == View.VISIBLE);

            // Whitespace-only text must keep the send button disabled, and any non-blank text
            // enables it.
            input.setText("   ");
            assertFalse(send.isEnabled());
            input.setText("Nice one");
            assertTrue(send.isEnabled());
            send.performClick();
            // As a guest, send must start LoginActivity and, after half a second, leave the
            // backend without comments.
            assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            idle(500);
            assertTrue(server.backend().comments(kind.id).isEmpty());

            signIn();
            // The same text is still in the input, so after sign-in a second tap sends it.
            send.performClick();
            waitFor(() -> server.backend().comments(kind.id).size() == 1 && list.getAdapter().getItemCount() == 1
                    && shows(list, "Nice one"));
            String sent = server.backend().comments(kind.id).get(0).content;
            // The backend stores the content Base64-encoded, so it is decoded as UTF-8 before
            // being compared with the typed text.
            assertEquals("Nice one", new String(Base64.decode(sent, Base64.DEFAULT), StandardCharsets.UTF_8));
            // A successful send must clear the input.
            assertEquals("", input.getText().toString());
        }
    }

    @Test
    public void followFlipsTheButtonAndTheBackendAndAGuestIsSentToLogin() throws Exception {
        for (Kind kind : Kind.values()) {
            signOut();
            Activity screen = open(kind);
            Button follow = screen.findViewById(R.id.button_follow_user_activity);
            // The label must first settle on "Follow", then a guest's tap must go to
            // LoginActivity.
            waitFor(() -> follow.getText().toString().equals("Follow"));
            follow.performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

            signIn();
            // The lambdas read this list object itself, so they see user 2's following list change
            // as the backend updates it.
            List<Integer> following = server.backend().user(2).following;
            follow.performClick();
            // isEnabled is part of the condition, so the button must be usable again before the
            // next tap.
            waitFor(() -> follow.isEnabled() && follow.getText().toString().equals("UnFollow") && following.contains(1));
            follow.performClick();
            waitFor(() -> follow.isEnabled() && follow.getText().toString().equals("Follow") && following.isEmpty());
        }
    }

    @Test
    public void downloadWritesTheFileListsItAndCountsItOnce() throws Exception {
        for (Kind kind : Kind.values()) {
            Activity screen = open(kind);
            // Two rounds on the same screen: each must toast success, but the backend must count
            // only one download.
            for (int time = 1; time <= 2; time++) {
                // The count is read before the tap so waitFor waits for a new toast, not an
                // earlier one.
                int toasts = ShadowToast.shownToastCount();
                click(screen, kind.download);
                waitFor(() -> ShadowToast.shownToastCount() > toasts);
                assertEquals(app.getString(R.string.images_downloaded), ShadowToast.getTextOfLatestToast());
                idle(500);
                assertEquals(1, server.backend().status(kind.id).downloads);
            }
            // The downloads store persists across rounds and grows by one per kind, so it holds 1
            // after the GIF, 2 after the image and 3 after the quote. The second download of the
            // same kind adds no entry.
            assertEquals(kind.ordinal() + 1, new DownloadsStore(app).loadStatuses().size());
            File file = new File(downloaded(kind).getLocal());
            // For "Sun/Set" with id 2 the name must start "Sun_Set_2", with slashes replaced so
            // the title cannot make a directory.
            assertTrue(file.getName(), file.getName().startsWith(server.backend().status(kind.id).title.replace("/", "_") + "_" + kind.id));
            // Non-quote files must match the backend file byte for byte.
            assertArrayEquals(expectedBytes(kind, file), Files.readAllBytes(file.toPath()));
            // The written path must have been passed to the media scanner.
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));
        }
    }

    @Test
    public void aDownloadTheBackendCannotServeFailsListingAndCountingNothing() throws Exception {
        // Only these two kinds have a backend file that can be taken away.
        for (Kind kind : new Kind[]{Kind.GIF, Kind.IMAGE}) {
            // assertTrue also proves setUp's copy was there to delete.
            assertTrue(mediaFile(kind).delete());
            // also when its row remembers a kept copy that is gone (deleted from the Downloads tab)
            for (String local : new String[]{null, new File(app.getFilesDir(), "gone").getPath()}) {
                Activity screen = open(kind, local);
                int toasts = ShadowToast.shownToastCount();
                click(screen, kind.download);
                waitFor(() -> ShadowToast.shownToastCount() > toasts);
                // Both tries must toast the failure message.
                assertEquals(app.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
            }
            idle(500);
            // After both failures there must be no downloads entry and no download counted on the
            // backend.
            assertNull(downloaded(kind));
            assertEquals(0, server.backend().status(kind.id).downloads);
        }
    }

    @Test
    public void shareSendsTheFileThroughItsContentUri() throws Exception {
        for (Kind kind : Kind.values()) {
            Activity screen = open(kind);
            click(screen, kind.share);
            // Polls because the chooser starts only once the file is ready.
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent chooser = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // Sharing must also have stored the status in the downloads store, with an existing
            // local file.
            File file = new File(downloaded(kind).getLocal());
            assertTrue(file.isFile());
            // The stream must be the FileProvider URI for that file under the package name plus
            // ".provider", not a file URI.
            assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".provider", file), uri);
            assertEquals("content", uri.getScheme());
            // The MIME type sent is the backend status's type field.
            assertEquals(server.backend().status(kind.id).type, send.getType());
            // The read grant lets the receiving app open the content URI.
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }

    @Test
    public void aDownloadThatBrokeOffIsFetchedWholeTheNextTime() throws Exception {
        // A bare activity that only hosts the row adapters.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (Kind kind : new Kind[]{Kind.GIF, Kind.IMAGE}) {
            File media = mediaFile(kind);
            // The original now points at server.cutShortUrl for the media file, so the app fetches
            // that address.
            server.backend().status(kind.id).original = server.cutShortUrl(media.getName());
            Backend.Status status = server.backend().status(kind.id);
            // Built the same way as the name checked in the download test, for example
            // "Sun_Set_2." plus the status's extension.
            String name = status.title.replace("/", "_") + "_" + kind.id + "." + status.extension;

            Activity screen = open(kind);
            // The screen's download and the row's share below are each checked against a file
            // under a different external-storage folder.
            server.breaksOffThenComesWhole(() -> click(screen, kind.download), media, new File(Environment.getExternalStorageDirectory(), "VidoraStatus/" + name));
            // the share button of its row: on the GIFs tab for a GIF, on the Latest tab for an image
            List<Status> statuses = ApiClient.getClient().create(apiRest.class).imageAll(0, "created", "0").execute().body();
            // A GIF's row comes from GifAdapter and an image's from StatusAdapter, both over the
            // same fetched list.
            RecyclerView.Adapter rows = kind == Kind.GIF ? new GifAdapter(statuses, host) : new StatusAdapter(statuses, host);
            server.breaksOffThenComesWhole(() -> shareRow(rows, positionOf(statuses, kind)), media, new File(Environment.getExternalStorageDirectory(), "ClipKeeper/" + name));
        }
    }

    @Test
    public void aQuoteKeptInDownloadsIsSharedFromItsRow() throws Exception {
        Activity screen = open(Kind.QUOTE);
        int toasts = ShadowToast.shownToastCount();
        // The quote is downloaded first so the downloads store holds a kept copy to share.
        click(screen, Kind.QUOTE.download);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The kept file the later share must point at.
        File kept = new File(downloaded(Kind.QUOTE).getLocal());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Moves the pager to page index 5. The loop below then takes the DownloadsFragment the
        // fragment manager holds.
        main.viewPager.setCurrentItem(5);
        idle(500);
        DownloadsFragment downloads = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DownloadsFragment) downloads = (DownloadsFragment) fragment;
        }
        // Clears the activities started so far, so the peek below sees only what the share starts.
        shadowOf(app).clearNextStartedActivities();
        // The downloads fragment's own adapter and list are used, so the row is the one the
        // downloads tab shows.
        shareRow(downloads.adapter, positionOf(downloads.downloads, Kind.QUOTE));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared URI must be the FileProvider URI of the same kept file.
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".provider", kept), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Binds the row as the list does and taps its share button. */
    @SuppressWarnings("unchecked")
    private void shareRow(RecyclerView.Adapter rows, int position) {
        // Uses the view type of that position so the holder matches what the adapter would create.
        RecyclerView.ViewHolder row = rows.onCreateViewHolder(new FrameLayout(app), rows.getItemViewType(position));
        rows.onBindViewHolder(row, position);
        // Every adapter passed here must use this id for its share icon.
        row.itemView.findViewById(R.id.image_view_share_item_image).performClick();
    }

    /** The file the download should hold: the backend's file, or for a quote the card drawn as a PNG. */
    private byte[] expectedBytes(Kind kind, File written) throws Exception {
        // A drawn quote has no backend file to compare with, so its own bytes are returned once
        // the first two match the PNG signature.
        if (kind == Kind.QUOTE) {
            byte[] png = Files.readAllBytes(written.toPath());
            assertEquals((byte) 0x89, png[0]);
            assertEquals('P', png[1]);
            return png;
        }
        return Files.readAllBytes(mediaFile(kind).toPath());
    }

    /** The backend's file of the status. */
    private File mediaFile(Kind kind) {
        // Takes the part after the last '/'. For a bare name like "test-anim1.gif", lastIndexOf
        // gives -1 and the substring starts at 0, keeping the whole name.
        String original = server.backend().status(kind.id).original;
        return new File(server.media(), original.substring(original.lastIndexOf('/') + 1));
    }

    /**
     * Null when the status has not been downloaded.
     */
    private Status downloaded(Kind kind) {
        return find(new DownloadsStore(app).loadStatuses(), kind);
    }

    private boolean favorite(Kind kind) {
        return find(new FavoritesStore(app).loadStatuses(), kind) != null;
    }

    private static Status find(List<Status> statuses, Kind kind) {
        // A store that loads null counts as empty, so find returns null.
        for (Status status : statuses == null ? new ArrayList<Status>() : statuses) {
            if (status.getId() == kind.id) {
                return status;
            }
        }
        return null;
    }

    private void signIn() {
        AppPreferences preferences = new AppPreferences(app);
        // The same user id and token as user 2 in the seed, so the backend accepts the calls as
        // Viewer.
        preferences.putString("ID_USER", "2");
        preferences.putString("TOKEN_USER", "token-2");
        preferences.putString("NAME_USER", "Viewer");
        preferences.putString("LOGGED", "TRUE");
    }

    private void signOut() {
        // Only the LOGGED flag changes; id and token stay, and signIn later rewrites them.
        new AppPreferences(app).putString("LOGGED", "FALSE");
    }

    /** Opens the screen of the kind from a Latest-style row holding the backend's statuses. */
    private Activity open(Kind kind) throws Exception {
        return open(kind, null);
    }

    /** The same, from a row that remembers the status's kept copy at local. */
    private Activity open(Kind kind, String local) throws Exception {
        // A fresh host activity on each call gives the adapter its own activity context.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Fetched through the app's ApiClient, so the rows carry the statuses as the app receives
        // them from the backend.
        List<Status> statuses = ApiClient.getClient().create(apiRest.class)
                .imageAll(0, "created", "0").execute().body();
        // Null for a plain open, so a local path left by an earlier download does not carry over.
        statuses.get(positionOf(statuses, kind)).setLocal(local);
        return openRow(new StatusAdapter(statuses, host), positionOf(statuses, kind), kind);
    }

    private static int positionOf(List<Status> statuses, Kind kind) {
        int position = 0;
        while (!Integer.valueOf(kind.id).equals(statuses.get(position).getId())) position++;
        return position;
    }

    /** Binds the row as the list does, taps its picture and starts the screen it asked for. */
    private Activity openRow(StatusAdapter adapter, int position, Kind kind) throws Exception {
        // The parent is built on the adapter's activity so the inflated row has that context.
        ViewGroup parent = new FrameLayout(adapter.activity);
        // The cast throws ClassCastException if the row's view type is not an ImageViewHolder.
        StatusAdapter.ImageViewHolder row = (StatusAdapter.ImageViewHolder) adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(row, position);
        // Clears earlier starts so the intent read next is the one this tap caused.
        shadowOf(app).clearNextStartedActivities();
        row.getThumbnail().performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(kind.screen.getName(), intent.getComponent().getClassName());
        // The intent the row produced starts the screen, so its extras are exactly what the row
        // sent.
        Activity screen = Robolectric.buildActivity(kind.screen, intent).setup().get();
        idle(200);
        return screen;
    }

    private static HomeFragment home(Activity main) {
        for (Fragment fragment : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        return null;
    }

    /** Whether a shown TextView below the view reads the text. */
    private static boolean shows(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, since the recursion stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A tap on the screen's heart button, then its pop animation runs out. */
    private static void click(Activity screen, int button) throws Exception {
        ((LikeButton) screen.findViewById(button)).performClick();
        // The 400 ms let the like button's animation finish before the next tap.
        idle(400);
    }

    private static void idle(long millis) throws InterruptedException {
        // Each step sleeps 20 ms of real time, then advances the paused main looper by 100 ms. A
        // call for 150 ms runs 2 steps, so it rounds up to whole steps.
        for (long passed = 0; passed < millis; passed += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Lets real time pass (the backend's answers, downloads) and runs what is due, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds, each 20 ms real and 100 ms looper time: about 10 s of sleeping
        // before giving up.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle(100);
        }
        // Checked once more after the loop, so a timeout fails with this message.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
