/*
 * Runs the app end to end so a person can watch it. A backend is started from the seed file with a
 * new temporary directory, SplashActivity is built, and each screen it starts is taken off
 * Robolectric's started-activity list and built in turn. Time only moves through step, which
 * sleeps briefly so the backend's threads can answer and then advances the main looper's clock.
 * waitForStartedActivity and the MainActivity loop both poll with step up to MAX_STEPS.
 * homeFragment and hasStatuses are checked again after each step because the home list fills only
 * once the backend has answered.
 */
package com.draravex.video.status.downloader;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.follow.HomeFragment;

import backend.Backend;

import com.draravex.video.status.downloader.model.Status;
import com.draravex.video.status.downloader.ui.activities.MainActivity;
import com.draravex.video.status.downloader.ui.activities.PermissionActivity;
import com.draravex.video.status.downloader.ui.activities.SlideActivity;
import com.draravex.video.status.downloader.ui.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import devlight.io.library.ntb.NavigationTabBar;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README, "Start"), not a test: surefire's default includes do not match the
 * name, so only -Dtest=StartProgram runs it. It starts the backend replacement with the shipped
 * seed on port 8080 (ApiClient's default), launches SplashActivity under Robolectric, goes the way
 * a first run goes (slides, storage permission) to the main screen and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    /**
     * One step lets real time pass (the splash timer, the backend's answers) and runs what is due
     * on the main thread; 1500 steps are about 30 seconds.
     */
    private static final int MAX_STEPS = 1500;

    @Test
    public void start() throws Exception {
        // Passed to the backend as its file directory; a new one is made on every run, so nothing
        // carries over from an earlier run.
        File files = Files.createTempDirectory("backend-files").toFile();
        Backend backend = Backend.start(new File("stubs/backend/seed.json"), 8080, files);
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Backend: " + backend.baseUrl());
            System.out.println("Screen: " + SplashActivity.class.getSimpleName());
            // setup() runs create, start and resume; the splash then starts the next screen
            // itself, and waitForStartedActivity picks that up.
            Robolectric.buildActivity(SplashActivity.class).setup();

            // getNextStartedActivity removes the intent it returns, so each screen is handled
            // once. The loop ends at the intent naming MainActivity, and any screen other than the
            // slides or the permission screen fails the run.
            Intent next = waitForStartedActivity(app);
            while (!next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                String screen = next.getComponent().getClassName();
                System.out.println("Screen: " + screenName(next));
                if (screen.equals(SlideActivity.class.getName())) {
                    // NEXT through the slides; DONE on the last one leaves them
                    SlideActivity slides = Robolectric.buildActivity(SlideActivity.class, next).setup().get();
                    // peek leaves the intent on the list so waitForStartedActivity below still
                    // receives it. At most 10 taps are made; if none of them starts a screen, that
                    // wait fails after MAX_STEPS.
                    for (int i = 0; i < 10 && shadowOf(app).peekNextStartedActivity() == null; i++) {
                        slides.nextButton.performClick();
                        step();
                    }
                } else if (screen.equals(PermissionActivity.class.getName())) {
                    // Allow opens the system's permission dialog (a started Intent, taken off the list
                    // here), where the user allows too
                    PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, next).setup().get();
                    permission.allowButton.performClick();
                    ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
                    // Cleared only after the click, so the pending intent dropped is the one the
                    // permission request recorded.
                    shadowOf(app).clearNextStartedActivities();
                    // Granting in the shadow first means later permission checks read granted. The
                    // result is then delivered directly with every entry PERMISSION_GRANTED; for
                    // example, one requested permission gives results {PERMISSION_GRANTED}.
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                    int[] results = new int[request.requestedPermissions.length];
                    Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                    permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                } else {
                    throw new AssertionError("Unexpected screen on the way to the main screen: " + screen);
                }
                next = waitForStartedActivity(app);
            }

            System.out.println("Screen: " + screenName(next));
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            HomeFragment home = null;
            // home stays null until the fragment is attached, and hasStatuses(null) is false. So
            // the loop runs until a status with a kind is listed or MAX_STEPS steps have passed.
            for (int i = 0; i < MAX_STEPS && !hasStatuses(home); i++) {
                step();
                home = homeFragment(main);
            }
            // Screens the main screen started in the meantime are only named and drained, not
            // built.
            for (Intent opened = shadowOf(app).getNextStartedActivity(); opened != null; opened = shadowOf(app).getNextStartedActivity()) {
                System.out.println("Opened over it: " + screenName(opened));
            }

            System.out.println();
            System.out.println("Toolbar: " + main.getSupportActionBar().getTitle());
            StringBuilder tabs = new StringBuilder();
            for (NavigationTabBar.Model model : main.navigationTabBar.getModels()) {
                // The separator goes before every title but the first, so titles A, B and C give
                // "A | B | C".
                tabs.append(tabs.length() == 0 ? "" : " | ").append(model.getTitle());
            }
            System.out.println("Tabs: " + tabs);
            System.out.println("Latest:");
            // Still false here means no status with a kind arrived within MAX_STEPS steps.
            if (!hasStatuses(home)) {
                System.out.println("  (nothing listed: no answer from " + backend.baseUrl() + ")");
            } else {
                for (Status status : HomeFragment.getStatuses(home)) {
                    // Rows with no kind are left out, which is the same test hasStatuses uses.
                    if (status.getKind() != null) {
                        System.out.println("  " + status.getTitle() + " (" + status.getKind() + ")");
                    }
                }
            }
        } finally {
            // Runs even when a step above throws, so the backend never outlives a failed run.
            backend.stop();
        }
    }

    /**
     * Returns the simple class name of the target; for example, "...ui.activities.MainActivity"
     * gives "MainActivity". An intent without a component has no class to name, so it is printed
     * whole.
     */
    private static String screenName(Intent intent) {
        if (intent.getComponent() == null) {
            return intent.toString();
        }
        String name = intent.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * Sleeps 20 ms of real time so the backend's own threads can answer, then moves the main
     * looper's clock 100 ms ahead, running everything due by then. The splash timer and posted
     * callbacks fire only through this.
     */
    private static void step() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Takes the first intent off the started list, polling up to MAX_STEPS times, and fails with
     * an AssertionError if nothing is started in that time.
     */
    private static Intent waitForStartedActivity(Application app) throws InterruptedException {
        for (int i = 0; i < MAX_STEPS; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            step();
        }
        throw new AssertionError("No screen was opened within " + MAX_STEPS + " steps");
    }

    /**
     * Returns the first HomeFragment among the activity's fragments, or null while there is none.
     */
    private static HomeFragment homeFragment(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        return null;
    }

    /**
     * True once at least one listed item has a non-null kind; a null fragment, or a list holding
     * only rows without a kind, gives false.
     */
    private static boolean hasStatuses(HomeFragment home) {
        if (home == null) {
            return false;
        }
        for (Status status : HomeFragment.getStatuses(home)) {
            if (status.getKind() != null) {
                return true;
            }
        }
        return false;
    }
}
