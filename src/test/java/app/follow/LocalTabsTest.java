/*
 * Robolectric tests of the main screen's Favorites, Downloads and Follow tabs, each run against a
 * fresh in-process backend seeded with four users and three statuses whose media are local
 * temporary files. Each test builds MainActivity, switches tabs through its ViewPager, finds list
 * rows by title and clicks their buttons. Detail screens are built by hand from the intent the
 * click records. Work that takes real time, such as backend replies and downloads, is awaited by
 * polling while the main looper is advanced.
 */
package app.follow;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppPreferences;
import app.status.adapter.StatusAdapter;
import app.status.storage.FavoritesStore;
import app.status.storage.DownloadsStore;

import backend.Backend;
import backend.Seeds;
import backend.TestBackend;

import com.draravex.video.status.downloader.model.Status;
import com.draravex.video.status.downloader.ui.activities.GifActivity;
import com.draravex.video.status.downloader.ui.activities.LoginActivity;
import com.draravex.video.status.downloader.ui.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Favorites, Downloads and Follow tabs of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalTabsTest {

    /**
     * Positions of the tabs in the main ViewPager; position 2 is used directly for the Categories
     * tab.
     */
    private static final int FAVORITES = 3, FOLLOW = 4, DOWNLOADS = 5;

    /**
     * JUnit creates a new test instance per test, so each test gets its own backend built from a
     * fresh seed.
     */
    @Rule public final TestBackend server = new TestBackend(seed());

    /** User 1 follows users 2 and 3; each of users 2, 3 and 4 has posted. */
    private static Backend.Seed seed() {
        Backend.Seed seed = new Backend.Seed();
        seed.languages.add(Seeds.language(1, "English"));
        for (int id = 1; id <= 4; id++) {
            seed.users.add(Seeds.user(id, "User " + id, "token" + id));
        }
        // Index 0 is user 1, the user that the Follow test logs in as.
        seed.users.get(0).following.addAll(Arrays.asList(2, 3));
        seed.statuses.add(poster(Seeds.status(1, "gif", "Dancing cat"), 2));
        seed.statuses.add(poster(Seeds.status(2, "image", "Sunset"), 3));
        // Status 3 belongs to user 4, whom user 1 does not follow, so it must stay out of the
        // Follow feed.
        seed.statuses.add(poster(Seeds.status(3, "image", "Stranger's photo"), 4));
        return seed;
    }

    /** The status's file (a seed media file) is a local URL, so the detail screen can download it. */
    private static Backend.Status poster(Backend.Status status, int userId) {
        // Seeds.status makes user 1 the poster; this overrides it.
        status.userid = userId;
        try {
            // The temporary file keeps the status's extension, and deleteOnExit removes it when
            // the JVM ends.
            File file = File.createTempFile("status", "." + status.extension);
            file.deleteOnExit();
            Files.copy(Paths.get("stubs/backend/media/" + ("gif".equals(status.kind) ? "anim1.gif" : "image1.png")), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            status.original = status.thumbnail = "file://" + file.getAbsolutePath();
        } catch (Exception e) {
            // Turning the checked exception into an error lets seed() run inside the rule's field
            // initializer.
            throw new AssertionError(e);
        }
        return status;
    }

    @Test
    public void favoriteSetOnDetailScreenShowsInFavoritesTabAndLeavesWhenUnset() {
        MainActivity main = mainScreen();
        HomeFragment home = tab(main, HomeFragment.class);
        // The three seeded statuses must be loaded before any row can be looked up.
        waitFor("the Latest list", () -> titles(home.statuses).size() == 3);

        GifActivity gif = openDetail(main, home.recyclerView, home.statuses, "Dancing cat");
        gif.favButton.performClick();
        assertTrue(gif.favButton.isLiked());
        // a second favorite from a row of the Latest tab
        row(home.recyclerView, home.statuses, "Sunset").getFavoriteButton().performClick();

        FavoritesFragment favorites = show(main, FAVORITES, FavoritesFragment.class);
        // Both the row click and the detail-screen click end up in the Favorites tab, in this
        // order.
        assertEquals(Arrays.asList("Dancing cat", "Sunset"), titles(favorites.favorites));
        assertEquals(View.VISIBLE, favorites.recyclerView.getVisibility());

        // unset on the detail screen opened from the Favorites tab; the tab shows it when visited again
        gif = openDetail(main, favorites.recyclerView, favorites.favorites, "Dancing cat");
        assertTrue(gif.favButton.isLiked());
        gif.favButton.performClick();
        // Leaving for another tab and coming back makes the same fragment object refresh its list,
        // which is what the next assertion reads.
        show(main, 2, CategoriesFragment.class);
        show(main, FAVORITES, FavoritesFragment.class);
        assertEquals(Arrays.asList("Sunset"), titles(favorites.favorites));

        // unset on the tab's own row: the row leaves at once
        row(favorites.recyclerView, favorites.favorites, "Sunset").getFavoriteButton().performClick();
        assertEquals(new ArrayList<String>(), titles(favorites.favorites));
        // The stored favorites must be empty too, not only the shown rows.
        assertEquals(0, new FavoritesStore(main).loadStatuses().size());
    }

    @Test
    public void downloadShowsInDownloadsTabAndDeleteRemovesFileAndRow() {
        MainActivity main = mainScreen();
        HomeFragment home = tab(main, HomeFragment.class);
        waitFor("the Latest list", () -> titles(home.statuses).size() == 3);

        GifActivity gif = openDetail(main, home.recyclerView, home.statuses, "Dancing cat");
        gif.downloadButton.performClick();
        DownloadsStore store = new DownloadsStore(main);
        // The download runs in real time off the main thread, so this polls the store.
        waitFor("the download", () -> store.loadStatuses().size() == 1);
        File file = new File(store.loadStatuses().get(0).getLocal());
        assertTrue(file.exists());
        // an entry whose file is gone is dropped by the tab, as the code does
        Status gone = store.loadStatuses().get(0);
        gone.setId(99);
        gone.setTitle("Gone");
        gone.setLocal(new File(file.getParentFile(), "gone.gif").getPath());
        List<Status> stored = store.loadStatuses();
        stored.add(gone);
        store.saveStatuses(stored);

        DownloadsFragment downloads = show(main, DOWNLOADS, DownloadsFragment.class);
        assertEquals(Arrays.asList("Dancing cat"), titles(downloads.downloads));
        // The tab shows one row and also rewrites the store, which drops the entry whose file is
        // missing.
        assertEquals(1, store.loadStatuses().size());

        StatusAdapter.ImageViewHolder row = row(downloads.recyclerView, downloads.downloads, "Dancing cat");
        // its source can no longer be fetched: the share sends the kept file
        assertTrue(new File(URI.create(server.backend().status(1).original)).delete());
        row.getShareButton().performClick();
        waitFor("the share", () -> shadowOf(main).peekNextStartedActivity() != null);
        // The share starts a chooser; the intent that carries the file is its EXTRA_INTENT.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/" + file.getName()));

        row = row(downloads.recyclerView, downloads.downloads, "Dancing cat");
        assertEquals(View.VISIBLE, row.getDeleteButton().getVisibility());
        row.getDeleteButton().performClick();
        assertFalse(file.exists());
        assertEquals(new ArrayList<String>(), titles(downloads.downloads));
        assertEquals(0, store.loadStatuses().size());
    }

    @Test
    public void followerSeesFollowedUsersInStripAndOnlyTheirStatusesInFeed() {
        // Login preferences are written before MainActivity is built, so the Follow tab opens as
        // user 1 with the token the seed gave.
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.putString("LOGGED", "TRUE");
        prefs.putString("ID_USER", "1");
        prefs.putString("TOKEN_USER", "token1");
        prefs.putString("NAME_USER", "User 1");
        MainActivity main = mainScreen();

        FollowFragment follow = show(main, FOLLOW, FollowFragment.class);
        waitFor("the feed", () -> !titles(follow.statuses).isEmpty());
        assertEquals(View.GONE, follow.loggedOutLayout.getVisibility());
        // Only the followed users' statuses appear, newest id first; "Stranger's photo" from user
        // 4 is absent.
        assertEquals(Arrays.asList("Sunset", "Dancing cat"), titles(follow.statuses));
        List<String> strip = new ArrayList<>();
        for (com.draravex.video.status.downloader.model.User user : follow.users) {
            strip.add(user.getName());
        }
        assertEquals(Arrays.asList("User 3", "User 2"), strip);
        // Position 0 of the feed is the strip row, whose inner list holds the two followed users.
        follow.recyclerView.scrollToPosition(0);
        idle();
        RecyclerView.ViewHolder first = follow.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(2, ((StatusAdapter.StripViewHolder) first).recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void guestSeesLoginButtonInFollowTab() {
        MainActivity main = mainScreen();
        FollowFragment follow = show(main, FOLLOW, FollowFragment.class);
        assertEquals(View.VISIBLE, follow.loggedOutLayout.getVisibility());
        assertEquals(View.GONE, follow.followLayout.getVisibility());
        follow.loginButton.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Storage permissions are granted before the activity is built so that its setup can use
     * storage.
     */
    private static MainActivity mainScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Drops activities started during setup, so that later getNextStartedActivity calls see
        // only those the test triggers.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** Selects the tab at position as the tab bar does, and returns its fragment. */
    private static <T extends Fragment> T show(MainActivity main, int position, Class<T> type) {
        main.viewPager.setCurrentItem(position);
        idle();
        return tab(main, type);
    }

    private static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        // Returns the first attached fragment of the type and fails when the tab has not been
        // created yet.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("No tab " + type.getSimpleName());
    }

    /** Clicks the row's thumbnail and starts the detail screen it asks for. */
    private static GifActivity openDetail(MainActivity main, RecyclerView list, List<Status> statuses, String title) {
        // Robolectric only records started activities, so the detail screen is built from the
        // recorded intent.
        row(list, statuses, title).getThumbnail().performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GifActivity.class.getName(), intent.getComponent().getClassName());
        GifActivity gif = Robolectric.buildActivity(GifActivity.class, intent).setup().get();
        idle();
        return gif;
    }

    private static StatusAdapter.ImageViewHolder row(RecyclerView list, List<Status> statuses, String title) {
        int position = -1;
        // When several statuses share a title, the last one wins.
        for (int i = 0; i < statuses.size(); i++) {
            if (title.equals(statuses.get(i).getTitle())) {
                position = i;
            }
        }
        list.scrollToPosition(position);
        idle();
        // The cast assumes the row is a status row, not a header or ad row.
        return (StatusAdapter.ImageViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Titles of the status rows, without the header and ad rows. */
    private static List<String> titles(List<Status> statuses) {
        List<String> titles = new ArrayList<>();
        for (Status status : statuses) {
            // Header and ad entries have no kind.
            if (status.getKind() != null) {
                titles.add(status.getTitle());
            }
        }
        return titles;
    }

    private static void idle() {
        // Advances the main looper's clock by 500 ms and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Lets real time pass (backend answers, downloads) and runs what is due on the main thread. */
    private static void waitFor(String what, BooleanSupplier done) {
        // At most 250 rounds of a 20 ms sleep, about five seconds of real time, each followed by
        // an idle.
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
