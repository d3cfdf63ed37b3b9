/*
 * Robolectric tests that start MainActivity against a TestBackend rule built from the seed below,
 * then drive its Popular and Latest tabs, toolbar menu, speed dial, profile button and Back
 * dialogs. Every test starts the screen through startMain, which calls settle to wait until the
 * OkHttp dispatcher behind ApiClient has no running or queued calls and the main looper has run
 * their callbacks. Conditions that depend on later backend answers are polled by waitFor, which
 * sleeps briefly in real time so network threads progress and then advances the looper's clock.
 * Tests change what the app sees by editing the shared seed, the status_app preferences or the
 * api.base.url system property.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.follow.HomeFragment;
import app.follow.PopularFragment;

import backend.Backend;
import backend.Seeds;
import backend.TestBackend;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Status;
import com.leinardi.android.speeddial.FabWithLabelView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's Popular tab, toolbar, speed dial, rating and exit dialogs, ads. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * This is the same object handed to the TestBackend rule, and the language test relies on
     * that: it edits these lists to change which languages the backend answers with.
     */
    private final Backend.Seed seed = seed();

    @Rule
    public final TestBackend server = new TestBackend(seed);

    /**
     * Used to reach the status_app preferences and the package name that the store link must
     * carry.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // "All languages" first, as the app's language grid expects; images 1-12, downloads (id * 5) % 13
    private static Backend.Seed seed() {
        Backend.Seed seed = new Backend.Seed();
        seed.languages.add(Seeds.language(0, "All languages"));
        seed.languages.add(Seeds.language(1, "English"));
        seed.languages.add(Seeds.language(2, "Hindi"));
        seed.users.add(Seeds.user(1, "Ann", "token-1"));
        for (int id = 1; id <= 12; id++) {
            Backend.Status status = Seeds.status(id, "image", "status " + id);
            // Because 5 and 13 share no factor, ids 1 to 12 get the distinct counts 1 to 12, so
            // ordering by downloads has no ties: id 5 gets 25 % 13 = 12 and leads, and id 8 gets
            // 40 % 13 = 1 and comes last.
            status.downloads = (id * 5) % 13;
            seed.statuses.add(status);
        }
        return seed;
    }

    // a returning user: the first run's language screen is behind them
    @Before
    public void languagesChosen() {
        // commit writes synchronously, so the flag is stored before any test starts the activity.
        prefs().edit().putString("first_lang_set", "true").commit();
    }

    @Test
    public void popularTabListsByDownloadsPagesAndKeepsAdRowsHidden() throws Exception {
        MainActivity main = startMain();
        // Child 1 of the tab bar is the Popular tab.
        main.navigationTabBar.getChildAt(1).performClick();
        assertEquals("Popular", main.getSupportActionBar().getTitle());
        PopularFragment popular = fragment(main, PopularFragment.class);
        // Counting titles skips rows without a kind, so the wait ends when ten statuses are
        // present, however many ad rows the list holds.
        waitFor(() -> titles(popular).size() == 10);
        // Descending downloads: status 5 has 12, status 10 has 11, status 2 has 10, and so on down
        // to status 11 with 3; statuses 3 and 8, with 2 and 1, belong to the second page.
        assertEquals(Arrays.asList("status 5", "status 10", "status 2", "status 7", "status 12", "status 4",
                "status 9", "status 1", "status 6", "status 11"), titles(popular));

        // scrolling to the end asks for the next page, which is appended
        RecyclerView list = popular.recyclerView;
        // At most 20 scrolls, stopping as soon as the appended page brings the count to 12; if
        // that page never arrives, the assertion below fails instead of the loop running on.
        for (int i = 0; i < 20 && titles(popular).size() < 12; i++) {
            list.scrollBy(0, 2000);
            step();
        }
        assertEquals(Arrays.asList("status 5", "status 10", "status 2", "status 7", "status 12", "status 4",
                "status 9", "status 1", "status 6", "status 11", "status 3", "status 8"), titles(popular));

        // no ad is ever filled: the native row after the 8th status stays empty and takes no room
        int adRow = 9;
        // Checking the view type first makes sure position 9 really is the native ad row, so the
        // empty container and zero height describe the ad and not a status.
        assertEquals(6, popular.adapter.getItemViewType(adRow));
        // scrollToPosition only requests a layout; the step lets it run, so
        // findViewHolderForAdapterPosition returns a holder instead of null.
        list.scrollToPosition(adRow);
        step();
        View ad = list.findViewHolderForAdapterPosition(adRow).itemView;
        ViewGroup container = ad.findViewById(R.id.native_ad_container);
        assertEquals(0, container.getChildCount());
        assertEquals(0, ad.getHeight());
    }

    @Test
    public void searchSubmitAndMenuEntriesOpenTheirScreens() throws Exception {
        MainActivity main = startMain();
        // performIdentifierAction returns true only when the activity handled the item, here by
        // opening the search view.
        assertTrue(main.toolbar.getMenu().performIdentifierAction(R.id.action_search, 0));
        assertTrue(main.searchView.isSearchOpen());
        // The search view's first child is taken as its text box, and IME_ACTION_SEARCH submits
        // the text as the keyboard's search key would.
        EditText box = (EditText) main.searchView.getChildAt(0);
        box.setText("status 3");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // getNextStartedActivity also removes the intent it returns, so each later check sees only
        // what the following action started.
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("status 3", search.getStringExtra("query"));
        assertFalse(main.searchView.isSearchOpen());

        // The two arrays are paired by index: each menu item must start the screen at the same
        // position in the other array.
        int[] items = {R.id.action_whatsapp, R.id.action_settings, R.id.action_support};
        Class<?>[] screens = {WhatsAppActivity.class, SettingsActivity.class, SupportActivity.class};
        for (int i = 0; i < items.length; i++) {
            main.toolbar.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void languageItemShowsOnlyWhenTheBackendHasMoreThanOneLanguage() throws Exception {
        // a first run with one language: nothing to choose
        prefs().edit().remove("first_lang_set").commit();
        // Hindi is removed before All languages, because removing index 0 first would shift Hindi
        // to index 1; English is left as the only language.
        Backend.Language hindi = seed.languages.remove(2);
        Backend.Language all = seed.languages.remove(0);
        // With first_lang_set removed this is a first run, yet with one language neither the menu
        // item nor the automatic language screen may appear.
        MainActivity main = startMain();
        assertFalse(main.toolbar.getMenu().findItem(R.id.action_language).isVisible());
        assertNull(shadowOf(main).getNextStartedActivity());

        // more: the item shows, and the first time the language screen opens by itself
        seed.languages.add(0, all);
        // All languages goes back to index 0 and Hindi to the end, which restores the seed's
        // order.
        seed.languages.add(hindi);
        MainActivity second = startMain();
        // The item can turn visible only once the languages have been loaded, so it is polled
        // rather than read once.
        waitFor(() -> second.toolbar.getMenu().findItem(R.id.action_language).isVisible());
        assertEquals(LanguageActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        second.toolbar.getMenu().performIdentifierAction(R.id.action_language, 0);
        assertEquals(LanguageActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void speedDialAndProfileSendAGuestToLoginAndAUserToTheirScreens() throws Exception {
        MainActivity main = startMain();
        // A guest's video entry starts LoginActivity and leaves the screen marked as awaiting the
        // login.
        assertEquals(LoginActivity.class.getName(), speedDial(main, R.id.fab_video).getComponent().getClassName());
        assertTrue(main.awaitingLogin);
        main.profileButton.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The user is written into the preferences while the activity keeps running, so the test
        // relies on the speed dial and profile button reading the logged-in state when they are
        // tapped.
        prefs().edit().putString("LOGGED", "TRUE")
                .putString("ID_USER", "1").putString("TOKEN_USER", "token-1").putString("NAME_USER", "Ann")
                .putString("IMAGE_USER", "").commit();
        // Paired by index with screens, as with the menu items above.
        int[] entries = {R.id.fab_video, R.id.fab_image, R.id.fab_gif, R.id.fab_quote};
        Class<?>[] screens = {UploadVideoActivity.class, UploadImageActivity.class, UploadGifActivity.class, UploadQuoteActivity.class};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(screens[i].getName(), speedDial(main, entries[i]).getComponent().getClassName());
        }
        main.profileButton.performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());
        // The id stored as the string "1" must arrive as an int extra; the default 0 makes a
        // missing extra fail the check.
        assertEquals(1, profile.getIntExtra("id", 0));
    }

    @Test
    public void lowRatingSendsFeedbackThatTheBackendStores() throws Exception {
        MainActivity main = startMain();
        // With the search closed, Back opens the rating dialog that getDialog returns.
        main.onBackPressed();
        Dialog dialog = MainActivity.getDialog(main);
        // Two stars counts as low: the rating part is hidden and the feedback form is shown in its
        // place.
        rate(dialog, 2);
        assertEquals(View.GONE, dialog.findViewById(R.id.linear_layout_rate_dialog).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.linear_layout_feedback_dialog).getVisibility());
        ((EditText) dialog.findViewById(R.id.edit_text_feedback_dialog)).setText("Too slow");
        dialog.findViewById(R.id.button_send_feedback_dialog).performClick();

        // Sending goes over the network, so the test polls until the backend has stored a message.
        waitFor(() -> !server.backend().supportMessages().isEmpty());
        Backend.Message message = server.backend().supportMessages().get(0);
        assertEquals("Application rating feedback", message.email);
        assertEquals("2.0 star(s) Rating", message.name);
        assertEquals("Too slow", message.message);
        waitFor(main::isFinishing);
        assertFalse(dialog.isShowing());
        // The empty default makes a missing NOT_RATE_APP entry fail the check.
        assertEquals("TRUE", prefs().getString("NOT_RATE_APP", ""));
    }

    @Test
    public void backShowsTheExitDialogUntilTheAppIsRated() throws Exception {
        MainActivity main = startMain();
        main.searchView.showSearch();
        // While the search is open, Back only closes it and creates no dialog.
        main.onBackPressed();
        assertFalse(main.searchView.isSearchOpen());
        assertNull(MainActivity.getDialog(main));

        main.onBackPressed();
        Dialog dialog = MainActivity.getDialog(main);
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        // Later dismisses the dialog and finishes the activity.
        dialog.findViewById(R.id.button_later_rate_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());

        // a high rating opens the store page; from then on Back leaves at once
        MainActivity again = startMain();
        again.onBackPressed();
        Dialog rating = MainActivity.getDialog(again);
        // Five stars counts as high: a market link to this package opens and the dialog closes.
        rate(rating, 5);
        Intent store = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertFalse(rating.isShowing());
        again.onBackPressed();
        // assertSame shows that this Back built no new dialog; instead the activity finishes at
        // once.
        assertSame(rating, MainActivity.getDialog(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void popularShowsTheErrorWhenTheBackendIsUnreachableAndRetryLoads() throws Exception {
        MainActivity main = startMain();
        // The property is set only after startMain, so Latest has already loaded; only Popular's
        // request goes to port 1 on localhost, where the test expects the connection to fail.
        System.setProperty("api.base.url", "http://localhost:1/");
        main.navigationTabBar.getChildAt(1).performClick();
        PopularFragment popular = fragment(main, PopularFragment.class);
        waitFor(() -> popular.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, popular.recyclerView.getVisibility());

        // The backend's address is restored before Try again, so the retry reaches it.
        System.setProperty("api.base.url", server.backend().baseUrl());
        popular.tryAgainButton.performClick();
        waitFor(() -> titles(popular).size() == 10);
        assertEquals(View.GONE, popular.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, popular.recyclerView.getVisibility());
        assertFalse(popular.swipeRefresh.isRefreshing());
    }

    @Test
    public void aNextPageTheBackendRefusesHidesTheFooterOfLatestAndPopular() throws Exception {
        MainActivity main = startMain();
        // Latest is looked up before the tab switch; both fragments stay attached, so both lists
        // can be scrolled below.
        HomeFragment latest = fragment(main, HomeFragment.class);
        main.navigationTabBar.getChildAt(1).performClick();
        PopularFragment popular = fragment(main, PopularFragment.class);
        waitFor(() -> titles(popular).size() == 10);

        // from now on every request is answered 404 Not found
        System.setProperty("api.base.url", server.backend().baseUrl() + "gone/");
        // A large scroll reaches the end of each list at once, and each footer shows
        // synchronously, before any answer has arrived.
        popular.recyclerView.scrollBy(0, 100000);
        latest.recyclerView.scrollBy(0, 100000);
        assertEquals(View.VISIBLE, popular.loadMoreLayout.getVisibility());
        assertEquals(View.VISIBLE, latest.loadMoreLayout.getVisibility());
        // Once every refused request has been answered, both footers are hidden and Popular keeps
        // only its first ten titles.
        settle();
        assertEquals(View.GONE, popular.loadMoreLayout.getVisibility());
        assertEquals(View.GONE, latest.loadMoreLayout.getVisibility());
        assertEquals(10, titles(popular).size());
    }

    private MainActivity startMain() throws InterruptedException {
        // setup() takes the activity through create, start and resume; settle then waits until the
        // screen's first requests are answered and their callbacks have run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    private static Intent speedDial(MainActivity main, int entry) {
        // The dial is opened first, as a user would before tapping an action; the returned intent
        // is null if the tap started nothing.
        main.speedDialView.open();
        FabWithLabelView action = main.speedDialView.findViewById(entry);
        action.getFab().performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static void rate(Dialog dialog, int stars) {
        RatingBar bar = dialog.findViewById(R.id.rating_bar_rate_dialog);
        // the arrow keys move the stars as the user would (a rating set from code is ignored)
        for (int i = 0; i < 10 && bar.getRating() < stars; i++) {
            // At most ten presses, stopping once the rating reaches the target, so a bar that does
            // not move cannot loop forever.
            bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
    }

    private SharedPreferences prefs() {
        // The app's own preference file: tests write it before or while the activity runs and read
        // NOT_RATE_APP back from it.
        return app.getSharedPreferences("status_app", Context.MODE_PRIVATE);
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Returns the first attached fragment of the type; if the tab has not been created, the
        // test fails with an AssertionError naming it.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<String> titles(PopularFragment popular) {
        List<String> titles = new ArrayList<>();
        for (Status status : PopularFragment.getStatuses(popular)) {
            // Rows without a kind, such as ad slots, are skipped, so the list holds only status
            // titles in display order.
            if (status.getKind() != null) {
                titles.add(status.getTitle());
            }
        }
        return titles;
    }

    private static void step() throws InterruptedException {
        // The real sleep lets OkHttp threads deliver answers; idleFor then advances the main
        // looper's clock by 100 ms and runs whatever is due.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits until every request to the backend has been answered and its callback has run. */
    private static void settle() throws InterruptedException {
        // The cast relies on the client's call factory being an OkHttpClient, whose dispatcher
        // counts the calls that are queued or running.
        Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        // Idling can run a callback that starts a further request, so the counts are checked again
        // after each idle, and the wait repeats until none remain.
        do {
            waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (calls.runningCallsCount() + calls.queuedCallsCount() != 0);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 steps, about five seconds of real sleep and 25 seconds of looper time; the
        // final assert fails the test if the condition never held.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            step();
        }
        assertTrue(condition.getAsBoolean());
    }
}
