/*
 * Robolectric tests of the launch flow (splash, slides, storage permission) and of the main
 * screen's Latest tab, with TestBackend serving the seed built below. Robolectric only records the
 * activities an app starts, so each test reads the next intent with nextScreen and builds that
 * activity from it. waitUntil lets real time pass for backend threads and timers and advances the
 * main looper. rows renders the Latest list as titles and view types, and pull performs the
 * swipe-to-refresh gesture. Error cases redirect requests through the api.base.url system
 * property.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.follow.HomeFragment;
import app.status.adapter.StatusAdapter;

import backend.Backend;
import backend.Seeds;
import backend.TestBackend;

import com.draravex.video.status.downloader.model.Status;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash, slides, permission, and the main screen's Latest tab against the backend. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /**
     * Shared with the TestBackend rule; the paging test relies on this when it adds status 26 and
     * expects the next request to serve it.
     */
    private final Backend.Seed seed = seed();

    @Rule
    public final TestBackend server = new TestBackend(seed);

    private final Application app = RuntimeEnvironment.getApplication();

    // statuses s1..s25 (s25 newest), one slide, 11 categories
    private static Backend.Seed seed() {
        // Eleven categories are seeded, one more than the ten the strip is expected to show.
        Backend.Seed seed = new Backend.Seed();
        seed.languages.add(Seeds.language(1, "English"));
        seed.users.add(Seeds.user(1, "poster", "t1"));
        for (int id = 1; id <= 11; id++) {
            seed.categories.add(Seeds.category(id, "c" + id));
        }
        Backend.Slide slide = new Backend.Slide();
        slide.id = 1;
        slide.title = "welcome";
        slide.image = "";
        seed.slides.add(slide);
        for (int id = 1; id <= 25; id++) {
            // Even ids are images and odd ids quotes, so s25 is a quote: 25 % 2 is 1, which is why
            // tapping it opens QuoteActivity.
            seed.statuses.add(Seeds.status(id, id % 2 == 0 ? "image" : "quote", "s" + id));
        }
        return seed;
    }

    @Test
    public void firstRunGoesThroughSlidesAndPermissionLaterRunsStraightToMain() throws Exception {
        // A first run: the splash starts the slides, whose intent is awaited and used to build
        // them.
        Robolectric.buildActivity(SplashActivity.class).setup();
        SlideActivity slides = Robolectric.buildActivity(SlideActivity.class, nextScreen(SlideActivity.class)).setup().get();
        // Three NEXT taps move from page 0 to page 3, where the button turns to DONE.
        for (int i = 0; i < 3; i++) {
            assertEquals("NEXT", slides.nextButton.getText().toString());
            slides.nextButton.performClick();
        }
        assertEquals(3, slides.viewPager.getCurrentItem());
        assertEquals("DONE", slides.nextButton.getText().toString());
        slides.nextButton.performClick();
        assertTrue(slides.isFinishing());

        // the storage permission is refused: the screen stays
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, nextScreen(PermissionActivity.class)).setup().get();
        // answerPermission clears the started intents just before delivering the result, so the
        // null check below covers only what the refusal started.
        answerPermission(permission, PackageManager.PERMISSION_DENIED);
        assertFalse(permission.isFinishing());
        // peekNextStartedActivity leaves any intent in the queue, unlike getNextStartedActivity.
        assertNull(shadowOf(app).peekNextStartedActivity());

        // a later run skips the slides; the permission is still missing, so it is asked for first
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash skipped the slides on this run and went straight to the permission screen.
        permission = Robolectric.buildActivity(PermissionActivity.class, nextScreen(PermissionActivity.class)).setup().get();
        // The grant is recorded before the result is delivered, so any check of the permission
        // state agrees with the granted answer.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        answerPermission(permission, PackageManager.PERMISSION_GRANTED);
        assertTrue(permission.isFinishing());
        // Consumes the main screen's intent, so the next nextScreen sees what the third splash
        // starts.
        nextScreen(MainActivity.class);

        // with the permission granted, a later run goes straight to the main screen
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextScreen(MainActivity.class)).setup().get();
        HomeFragment home = home(main);
        // Thirteen rows: the two header rows, ten statuses and one ad slot.
        waitUntil(() -> rows(home).size() == 13);
        // slides, popular categories strip, then the newest page of statuses with an ad slot after 8
        assertEquals(Arrays.asList("type8", "type1", "s25", "s24", "s23", "s22", "s21", "s20", "s19", "s18", "type6", "s17", "s16"), rows(home));
        // ten categories and the "show all" tile (null) after them
        assertEquals(11, HomeFragment.getCategories(home).size());
        // Eleven were seeded, but only ten are shown, followed by the null tile, for eleven
        // entries.
        assertNull(HomeFragment.getCategories(home).get(10));
        assertFalse(home.swipeRefresh.isRefreshing());
        // the newest status's row shows it and opens the detail screen of its kind
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Position 2 is the first status, right after the two header rows; the idle above lets it
        // be laid out.
        StatusAdapter.ImageViewHolder row = (StatusAdapter.ImageViewHolder) home.recyclerView.findViewHolderForAdapterPosition(2);
        assertEquals("s25", row.getTitle().getText().toString());
        row.getThumbnail().performClick();
        assertEquals(25, nextScreen(QuoteActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void latestPagesOnScrollUntilAnEmptyPageAndRefreshesOnPull() throws Exception {
        // Starting MainActivity directly skips the splash, slides and permission screens.
        HomeFragment home = home(Robolectric.buildActivity(MainActivity.class).setup().get());
        waitUntil(() -> rows(home).size() == 13);

        home.recyclerView.scrollBy(0, 100000);
        // The footer shows synchronously on the scroll, before the page arrives.
        assertEquals(View.VISIBLE, home.loadMoreLayout.getVisibility());
        // Eleven more rows: s17 and s16 came after the first ad, so s15 to s10 complete the next
        // eight, then the ad, then s9 to s6.
        waitUntil(() -> rows(home).size() == 24);
        // the ad slot comes after every 8 statuses, counted across pages
        assertEquals(Arrays.asList("s16", "s15", "s14", "s13", "s12", "s11", "s10", "type6", "s9", "s8", "s7", "s6"), rows(home).subList(12, 24));
        assertEquals(View.GONE, home.loadMoreLayout.getVisibility());
        home.recyclerView.scrollBy(0, 100000);
        // The third page holds only s5 to s1: s9 to s6 and s5 to s2 make eight, then the ad, then
        // s1, for 30 rows.
        waitUntil(() -> rows(home).size() == 30);
        assertEquals(Arrays.asList("s5", "s4", "s3", "s2", "type6", "s1"), rows(home).subList(24, 30));
        // the page after the last is empty: paging stops, a further scroll asks for nothing
        home.recyclerView.scrollBy(0, 100000);
        // The footer shows while the empty page is requested and hides once it is answered.
        assertEquals(View.VISIBLE, home.loadMoreLayout.getVisibility());
        waitUntil(() -> home.loadMoreLayout.getVisibility() == View.GONE);
        // Scrolling away and back reaches the end again; the footer staying hidden shows that no
        // request was made.
        home.recyclerView.scrollBy(0, -100000);
        home.recyclerView.scrollBy(0, 100000);
        assertEquals(View.GONE, home.loadMoreLayout.getVisibility());

        // a pull reloads from the first page, with a status posted meanwhile on top
        seed.statuses.add(Seeds.status(26, "image", "s26"));
        // The list is brought to its top first, because SwipeRefreshLayout starts a pull only when
        // its child cannot scroll up.
        home.recyclerView.scrollBy(0, -100000);
        pull(home.swipeRefresh);
        waitUntil(() -> rows(home).size() == 13 && !home.swipeRefresh.isRefreshing());
        // With 26 statuses, the first page runs from s26 to s17, so the ad now follows s19.
        assertEquals(Arrays.asList("type8", "type1", "s26", "s25", "s24", "s23", "s22", "s21", "s20", "s19", "type6", "s18", "s17"), rows(home));
        home.recyclerView.scrollBy(0, 100000);
        waitUntil(() -> rows(home).size() == 24);
        // Row 13 is the first row of page two, which now starts at s16 because the first page
        // ended at s17.
        assertEquals("s16", rows(home).get(13));
    }

    @Test
    public void latestShowsTheErrorViewWhenTheBackendIsDownAndRetryLoads() throws Exception {
        int closedPort;
        // The system hands out a free port, and try-with-resources closes it at once, so nothing
        // listens there when the app connects.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("api.base.url", "http://localhost:" + closedPort + "/");
        HomeFragment home = home(Robolectric.buildActivity(MainActivity.class).setup().get());
        View error = home.errorLayout;
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertTrue(home.tryAgainButton.isShown());
        assertFalse(home.swipeRefresh.isRefreshing());
        // The failed load leaves no rows at all, not even the header rows.
        assertEquals(new ArrayList<String>(), rows(home));

        // the backend is back: Try again loads the list and hides the error view
        System.setProperty("api.base.url", server.backend().baseUrl());
        home.tryAgainButton.performClick();
        waitUntil(() -> rows(home).size() == 13);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("s25", rows(home).get(2));

        // a backend that refuses the request (404 Not found on every path) shows it as well
        System.setProperty("api.base.url", server.backend().baseUrl() + "gone/");
        // The pull sends the refresh to the 404 path, and the error view must return with the
        // spinner stopped.
        pull(home.swipeRefresh);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertFalse(home.swipeRefresh.isRefreshing());
    }

    /** Taps Allow on the permission screen and answers the system's dialog with the given result. */
    private void answerPermission(PermissionActivity permission, int result) {
        // The request code and permissions come from the request the click made, so the result
        // matches it; the same value is filled in for every permission.
        permission.allowButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
        // Intents started so far are dropped, so any intent seen afterward came from the result
        // handler.
        shadowOf(app).clearNextStartedActivities();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * A finger drags the list down from its top and lets go: the spinner takes it. SwipeRefreshLayout
     * calls its listener when the spinner's view animation ends, which Robolectric never reports, so
     * the listener it holds is called here.
     */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // Down at y 50, then moves in 20-pixel steps to 450, then up at 450, with rising event
        // times; isRefreshing confirms that the drag went far enough for the spinner.
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 70; y <= 450; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 460, MotionEvent.ACTION_UP, 100, 450, 0));
        assertTrue(layout.isRefreshing());
        // The field is read by its private name, so getDeclaredField throws NoSuchFieldException
        // if the library has no field of that name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Waits for the screen that the app starts next and checks which one it is. */
    private Intent nextScreen(Class<?> expected) throws InterruptedException {
        // A one-element array carries the intent out of the lambda; getNextStartedActivity removes
        // it from the queue, so each intent is seen once.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Lets real time pass (timers, backend answers) and runs what is due on the main thread. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            // Fails after 500 tries, about ten seconds of real sleep; each try also advances the
            // looper clock by 100 ms so delayed tasks can fire.
            assertTrue("waited too long", i < 500);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static HomeFragment home(MainActivity main) {
        // Returns the first attached HomeFragment and fails the test if the Latest tab is not
        // attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        throw new AssertionError("no Latest tab");
    }

    /** The Latest list as shown: a status by its title, any other row by its view type. */
    private static List<String> rows(HomeFragment home) {
        List<String> rows = new ArrayList<>();
        for (Status status : HomeFragment.getStatuses(home)) {
            // A row without a kind is shown as "type" plus its view type, so header and ad rows
            // appear as entries such as type8 or type6.
            rows.add(status.getKind() != null ? status.getTitle() : "type" + status.getViewType());
        }
        return rows;
    }
}
