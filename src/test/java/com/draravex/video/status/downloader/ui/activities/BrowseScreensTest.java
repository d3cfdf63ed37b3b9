/*
 * Exercises browsing under Robolectric against one seed of 30 statuses spread over kinds,
 * categories, languages and tags, so each list's expected ids follow from the id alone. Screens
 * are entered as a person enters them: a view is clicked, then open waits for the matching started
 * intent and builds that screen, while next discards intents of other screens along the way. All
 * waiting goes through waitUntil and step, which sleep so the backend's threads can answer and
 * then advance the main looper. This lets loading, paging on scrolling to the end and refreshes
 * finish before each check. ids drops rows with no kind, so the expectations speak only of
 * statuses.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.follow.CategoriesFragment;
import app.follow.HomeFragment;
import app.follow.PopularFragment;
import app.prefs.AppPreferences;
import app.status.adapter.CategoryAdapter;

import backend.Backend;
import backend.Seeds;
import backend.TestBackend;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Language;
import com.draravex.video.status.downloader.model.Status;
import com.draravex.video.status.downloader.ui.fragement.AllGIFFragment;
import com.draravex.video.status.downloader.ui.fragement.AllImageFragment;
import com.draravex.video.status.downloader.ui.fragement.AllVideoFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Categories and one category, search, content languages, the Videos / Images /
 * GIFs lists, from the main screen as a person reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseScreensTest {

    /**
     * Indexed by id % 3 in the seed and by the kind argument of assertPages and idsOfKind. So kind
     * 0 is video (ids 3, 6, ...), kind 1 is image and kind 2 is gif.
     */
    private static final String[] KINDS = {"video", "image", "gif"};

    /**
     * JUnit makes a new instance for each test, so every test gets a backend built from a new
     * seed().
     */
    @Rule
    public final TestBackend server = new TestBackend(seed());

    /**
     * Statuses 1-30 (kind by id % 3, newest = highest id): 1-12 in category 1, 13-15 in category 2;
     * languages: 1-24 English, 25-27 Hindi, 28-30 Tamil; the even ids up to 24 are tagged "sunset".
     * Eleven categories, the last one empty; the user "Sunny Side" matches "sun".
     */
    private static Backend.Seed seed() {
        Backend.Seed seed = new Backend.Seed();
        // These four languages, id 0 included, are the four rows the language screen is waited on
        // for.
        seed.languages.add(Seeds.language(0, "All languages"));
        seed.languages.add(Seeds.language(1, "English"));
        seed.languages.add(Seeds.language(2, "Hindi"));
        seed.languages.add(Seeds.language(3, "Tamil"));
        // Only categories 1 to 3 receive statuses, so categories 4 to 11 are empty; the tests use
        // 11 as the empty one.
        for (int id = 1; id <= 11; id++) {
            seed.categories.add(Seeds.category(id, "Category " + id));
        }
        seed.users.add(Seeds.user(1, "Poster", "token1"));
        seed.users.add(Seeds.user(2, "Sunny Side", "token2"));
        for (int id = 1; id <= 30; id++) {
            // For example, id 14 is a gif in category 2, English, tagged sunset; id 29 is a gif in
            // category 3, Tamil, tagged city.
            Backend.Status status = Seeds.status(id, KINDS[id % 3], "Status " + id);
            status.categories.add(id <= 12 ? 1 : id <= 15 ? 2 : 3);
            // set(0, ...) replaces the entry at index 0 of the status's language list, so that
            // list needs at least one entry.
            status.languages.set(0, id <= 24 ? 1 : id <= 27 ? 2 : 3);
            status.tags = id % 2 == 0 && id <= 24 ? "sunset,sky" : "city";
            seed.statuses.add(status);
        }
        return seed;
    }

    @Test
    public void categoriesTabOpensACategoryWhoseStatusesPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child 2 of the tab bar is clicked to reach the categories list, which is then waited on
        // until all 11 categories are bound.
        main.navigationTabBar.getChildAt(2).performClick();
        CategoriesFragment tab = fragment(main, CategoriesFragment.class);
        waitUntil(() -> tab.recyclerView.getChildCount() > 0 && tab.categories.size() == 11);

        // The first tile is category 1, whose statuses are ids 12 down to 1; the first page holds
        // ten of them, newest first.
        tab.recyclerView.getChildAt(0).findViewById(R.id.text_view_item_category).performClick();
        CategoryActivity category = open(CategoryActivity.class);
        assertEquals("Category 1", category.getSupportActionBar().getTitle());
        waitUntil(() -> ids(category.statuses).size() == 10);
        assertEquals(Arrays.asList(12, 11, 10, 9, 8, 7, 6, 5, 4, 3), ids(category.statuses));

        // Reaching the end loads the next page, which holds the remaining two, 2 and 1.
        scrollToEnd(category.recyclerView);
        waitUntil(() -> ids(category.statuses).size() == 12);
        assertEquals(Arrays.asList(2, 1), ids(category.statuses).subList(10, 12));
        waitUntil(() -> category.progressView.getVisibility() == View.GONE);
        // a next page the backend refuses (404 on every path) hides the progress view as well
        System.setProperty("api.base.url", server.backend().baseUrl() + "gone/");
        scrollToEnd(category.recyclerView);
        // The progress view shows as soon as the scroll asks for the page. It must hide again
        // after the failure, and the twelve statuses already listed are kept.
        assertEquals(View.VISIBLE, category.progressView.getVisibility());
        waitUntil(() -> category.progressView.getVisibility() == View.GONE);
        assertEquals(12, ids(category.statuses).size());
        System.setProperty("api.base.url", server.backend().baseUrl());

        // the empty category shows the empty view
        tab.recyclerView.scrollToPosition(10);
        waitUntil(() -> tile(tab.recyclerView, "Category 11") != null);
        tile(tab.recyclerView, "Category 11").performClick();
        CategoryActivity empty = open(CategoryActivity.class);
        waitUntil(() -> empty.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.recyclerView.getVisibility());
    }

    @Test
    public void homeStripAllTileOpensAllCategoriesThenOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = fragment(main, HomeFragment.class);
        // Both the categories and the first statuses must be in before the feed's category strip
        // is looked for.
        waitUntil(() -> home.categories.size() == 11 && !ids(home.statuses).isEmpty());
        RecyclerView strip = categoryStrip(home.recyclerView);
        // Scrolling the strip to position 10 brings its end on screen, and the show-all view is
        // then looked for there.
        strip.scrollToPosition(10);
        waitUntil(() -> strip.findViewById(R.id.relative_layout_show_all_categories_all) != null);
        strip.findViewById(R.id.relative_layout_show_all_categories_all).performClick();

        AllCategoryActivity all = open(AllCategoryActivity.class);
        waitUntil(() -> all.categories.size() == 11 && all.recyclerView.getChildCount() > 1);
        // Child 1 is the second category, which holds only statuses 13 to 15, so one page lists
        // them all.
        all.recyclerView.getChildAt(1).findViewById(R.id.image_view_item_category).performClick();

        CategoryActivity category = open(CategoryActivity.class);
        assertEquals("Category 2", category.getSupportActionBar().getTitle());
        waitUntil(() -> !ids(category.statuses).isEmpty());
        assertEquals(Arrays.asList(15, 14, 13), ids(category.statuses));
    }

    @Test
    public void searchFindsTheUsersAndStatusesOfTheQuery() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // a blank query is not submitted: no search screen opens and the box stays open
        search(main, "   ");
        assertNull(next(SearchActivity.class));
        assertTrue(main.searchView.isSearchOpen());

        // "sun" matches the sunset tag on the even ids up to 24 (24, 22, ..., 2, twelve statuses)
        // and the name of user 2; the first page holds ten of the statuses.
        search(main, "sun");
        SearchActivity search = open(SearchActivity.class);
        waitUntil(() -> ids(search.statuses).size() == 10);
        assertEquals(1, search.users.size());
        assertEquals("Sunny Side", search.users.get(0).getName());
        assertEquals(9, search.statuses.get(0).getViewType());
        assertEquals(Arrays.asList(24, 22, 20, 18, 16, 14, 12, 10, 8, 6), ids(search.statuses));
        waitUntil(() -> search.recyclerView.findViewById(R.id.relative_layout_subscribte_item) != null);
        assertTrue(shown(search.recyclerView).contains("Sunny Side"));
        // Tapping the user row starts the profile of user 2, the user whose name matched.
        search.recyclerView.findViewById(R.id.relative_layout_subscribte_item).performClick();
        assertEquals(2, next(UserActivity.class).getIntExtra("id", 0));

        // The next page completes the twelve with ids 4 and 2.
        scrollToEnd(search.recyclerView);
        waitUntil(() -> ids(search.statuses).size() == 12);
        assertEquals(Arrays.asList(4, 2), ids(search.statuses).subList(10, 12));

        // nothing matches: the empty view
        search(main, "nothing like this");
        SearchActivity none = open(SearchActivity.class);
        waitUntil(() -> none.emptyView.getVisibility() == View.VISIBLE);
        assertTrue(none.users.isEmpty());
    }

    @Test
    public void withoutTheBackendListsStopLoadingAndCategoryAndSearchShowTheirErrorViews() throws Exception {
        // Stopped before the main screen is built, so every request in this test fails.
        server.backend().stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwipeRefreshLayout[] spinners = {fragment(main, AllVideoFragment.class).swipeRefreshLayout,
                fragment(main, AllImageFragment.class).swipeRefreshLayout, fragment(main, AllGIFFragment.class).swipeRefreshLayout};
        // Each list's refresh spinner must stop even though its load failed.
        waitUntil(() -> !spinners[0].isRefreshing() && !spinners[1].isRefreshing() && !spinners[2].isRefreshing());

        // Built directly with the extras these screens are given, since no list can load to be
        // clicked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("id", 1).putExtra("title", "Category 1");
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("query", "sun");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Both screens must show their error view; their lists must be GONE and neither may keep
        // refreshing.
        waitUntil(() -> category.errorView.getVisibility() == View.VISIBLE && search.errorView.getVisibility() == View.VISIBLE);
        assertFalse(category.swipeRefresh.isRefreshing());
        assertFalse(search.swipeRefresh.isRefreshing());
        assertEquals(View.GONE, category.recyclerView.getVisibility());
        assertEquals(View.GONE, search.recyclerView.getVisibility());
    }

    @Test
    public void aSavedLanguageChoiceFiltersTheListsOfTheMainScreenItReturnsTo() throws Exception {
        // first run: the main screen opens the language screen, the backend having several languages
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        LanguageActivity languages = open(LanguageActivity.class);
        // Pausing and stopping the first main screen matches the language screen covering it; back
        // later restarts it.
        first.pause().stop();
        waitUntil(() -> languages.languageRecycler.getChildCount() == 4);
        // Ticks English and Hindi, which are saved as "1,2".
        check(languages, "English");
        check(languages, "Hindi");
        languages.findViewById(R.id.button_save_language).performClick();
        assertTrue(languages.isFinishing());
        assertEquals("1,2", new AppPreferences(RuntimeEnvironment.getApplication()).getString("LANGUAGE_DEFAULT"));

        // back on the main screen, its Latest list is in those languages
        ActivityController<MainActivity> main = back(first);
        HomeFragment home = fragment(main.get(), HomeFragment.class);
        waitUntil(() -> !ids(home.statuses).isEmpty());
        // English and Hindi cover ids 1 to 27, so the first page runs from 27 down to 18.
        assertEquals(Arrays.asList(27, 26, 25, 24, 23, 22, 21, 20, 19, 18), ids(home.statuses));

        // opened again from the menu, the screen shows the saved ones ticked; Tamil alone is kept
        shadowOf(main.get()).clickMenuItem(R.id.action_language);
        LanguageActivity again = open(LanguageActivity.class);
        main.pause().stop();
        waitUntil(() -> again.languageRecycler.getChildCount() == 4);
        assertEquals(Arrays.asList("English", "Hindi"), names(LanguageActivity.getSelectedLanguages(again)));
        // check toggles, so English and Hindi become unticked and Tamil ticked, leaving Tamil
        // alone.
        check(again, "English");
        check(again, "Hindi");
        check(again, "Tamil");
        again.findViewById(R.id.button_save_language).performClick();

        // the Latest and Popular tabs list Tamil statuses only
        MainActivity tamil = back(main).get();
        HomeFragment latest = fragment(tamil, HomeFragment.class);
        PopularFragment popular = fragment(tamil, PopularFragment.class);
        // Tamil covers only ids 28 to 30, so the list is a single short page.
        waitUntil(() -> ids(latest.statuses).size() == 3);
        assertEquals(Arrays.asList(30, 29, 28), ids(latest.statuses));
        tamil.navigationTabBar.getChildAt(1).performClick();
        waitUntil(() -> ids(popular.statuses).size() == 3);
        // Compared as sets: only which statuses the popular list holds is checked, not their
        // order.
        assertEquals(new HashSet<>(Arrays.asList(28, 29, 30)), new HashSet<>(ids(popular.statuses)));
    }

    @Test
    public void videoImageAndGifTabsListTheirKindAndPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AllVideoFragment videos = fragment(main, AllVideoFragment.class);
        AllImageFragment images = fragment(main, AllImageFragment.class);
        AllGIFFragment gifs = fragment(main, AllGIFFragment.class);
        // Tabs 6, 7 and 8 are clicked before the video, image and gif lists are checked; the third
        // argument is the KINDS index.
        main.navigationTabBar.getChildAt(6).performClick();
        assertPages(videos.statuses, videos.recyclerView, 0);
        main.navigationTabBar.getChildAt(7).performClick();
        assertPages(images.statuses, images.recyclerView, 1);
        main.navigationTabBar.getChildAt(8).performClick();
        assertPages(gifs.statuses, gifs.recyclerView, 2);
    }

    @Test
    public void aRowSharedWhileItsListReloadsLeavesTheNewListAlone() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment latest = fragment(main, HomeFragment.class);
        AllVideoFragment videos = fragment(main, AllVideoFragment.class);
        AllGIFFragment gifs = fragment(main, AllGIFFragment.class);
        RecyclerView[] lists = {latest.recyclerView, videos.recyclerView, gifs.recyclerView};
        SwipeRefreshLayout[] spinners = {latest.swipeRefresh, videos.swipeRefreshLayout, gifs.swipeRefreshLayout};
        // Rows in the video list carry the video share button; the latest and gif lists use the
        // image share button.
        int[] shareButtons = {R.id.image_view_share_item_image, R.id.image_view_share_item_video, R.id.image_view_share_item_image};
        for (int i = 0; i < lists.length; i++) {
            RecyclerView list = lists[i];
            int shareButton = shareButtons[i];
            waitUntil(() -> first(list, shareButton) != null);
            first(list, shareButton).performClick();
            // the download ends at once (these statuses have no file); its answer waits for the main thread
            Thread.sleep(300);
            // The refresh listener is a private field of SwipeRefreshLayout, read by reflection
            // and called the way a pull would call it. getDeclaredField throws
            // NoSuchFieldException if the library names the field differently.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(spinners[i])).onRefresh();
            SwipeRefreshLayout spinner = spinners[i];
            // Passes once the reload has ended and a row with the share button is on screen again,
            // meaning the old share's answer left the new list filled.
            waitUntil(() -> !spinner.isRefreshing() && first(list, shareButton) != null);
        }
    }

    /** The first row on screen that has the button. */
    private static View first(RecyclerView list, int button) {
        // Only laid-out children are searched, so null means no such row is on screen yet.
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = list.getChildAt(i).findViewById(button);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The first page of statuses (ids 30-21) gives the list its ones of that kind, shown in rows;
     * scrolling to the end adds those of the next page (ids 20-11).
     */
    private static void assertPages(List<Status> statuses, RecyclerView list, int kind) throws InterruptedException {
        // For kind 0, first is 30, 27, 24, 21 and both adds 18, 15, 12. For kind 2, first is 29,
        // 26, 23 and both adds 20, 17, 14, 11.
        List<Integer> first = idsOfKind(30, 21, kind);
        List<Integer> both = idsOfKind(30, 11, kind);
        waitUntil(() -> ids(statuses).size() == first.size() && list.getChildCount() > 0);
        assertEquals(first, ids(statuses));
        // The newest status's title must appear in the text of some bound row.
        assertTrue(shown(list).contains("Status " + first.get(0)));
        scrollToEnd(list);
        waitUntil(() -> ids(statuses).size() == both.size());
        assertEquals(both, ids(statuses));
        for (Status status : statuses) {
            // Rows without a kind are allowed; every status must be of the list's kind.
            assertTrue(status.getKind() == null || status.getKind().equals(KINDS[kind]));
        }
    }

    private static List<Integer> idsOfKind(int from, int to, int kind) {
        List<Integer> ids = new ArrayList<>();
        // Counts down with both ends included, keeping ids where id % 3 == kind; for example, kind
        // 1 from 30 to 21 gives 28, 25, 22.
        for (int id = from; id >= to; id--) {
            if (id % 3 == kind) ids.add(id);
        }
        return ids;
    }

    /** Ids of the listed statuses, without the other rows (ads, strips, slides). */
    private static List<Integer> ids(List<Status> statuses) {
        List<Integer> ids = new ArrayList<>();
        for (Status status : statuses) {
            // Only entries with a non-null kind are counted as statuses.
            if (status.getKind() != null) ids.add(status.getId());
        }
        return ids;
    }

    /**
     * The main screen comes to the front again once the screen over it has closed; it opens anew
     * when the languages changed, and that new one is returned.
     */
    private static ActivityController<MainActivity> back(ActivityController<MainActivity> main) {
        // The assertion holds only after the languages have changed, so back is called only after
        // a save on the language screen.
        main.restart().resume();
        assertTrue(main.get().isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup();
    }

    private static List<String> names(List<Language> languages) {
        List<String> names = new ArrayList<>();
        for (Language language : languages) names.add(language.getLanguage());
        return names;
    }

    private static void search(MainActivity main, String query) {
        main.searchView.showSearch();
        // The search box is taken to be the search view's first child and must be an EditText. The
        // editor action with IME_ACTION_SEARCH submits the query the way the keyboard's search key
        // does.
        EditText box = (EditText) main.searchView.getChildAt(0);
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void check(LanguageActivity activity, String language) {
        for (int i = 0; i < activity.languageRecycler.getChildCount(); i++) {
            View row = activity.languageRecycler.getChildAt(i);
            if (((TextView) row.findViewById(R.id.text_view_item_language)).getText().toString().equals(language)) {
                // Clicking the check toggles it, so calling this for a ticked language unticks it.
                // Only rows currently laid out are searched, and a missing row fails the test.
                row.findViewById(R.id.checked_text_item).performClick();
                return;
            }
        }
        throw new AssertionError(language + " is not listed");
    }

    private static View tile(RecyclerView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Rows without a category title view are skipped. Null is returned until a bound tile
            // shows the title, which waitUntil relies on.
            TextView text = grid.getChildAt(i).findViewById(R.id.text_view_item_category);
            if (text != null && text.getText().toString().equals(title)) return text;
        }
        return null;
    }

    private static RecyclerView categoryStrip(RecyclerView feed) {
        for (int i = 0; i < feed.getChildCount(); i++) {
            RecyclerView strip = feed.getChildAt(i).findViewById(R.id.recycler_view_item_strip);
            // A nested list counts as the strip only when its adapter is a CategoryAdapter; other
            // strips with the same view id are passed over.
            if (strip != null && strip.getAdapter() instanceof CategoryAdapter) return strip;
        }
        throw new AssertionError("no categories strip");
    }

    /** Texts of the visible rows. */
    private static String shown(View view) {
        StringBuilder text = new StringBuilder();
        // Depth first: a TextView's own text, then every descendant's, one per line. EditTexts and
        // Buttons are included because they are TextView subclasses.
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** One fling down to the last row. */
    private static void scrollToEnd(RecyclerView list) {
        // Fails if the list cannot scroll at all, for example when everything is already on
        // screen. A 100 000 px scroll then has to reach the bottom, which the paging checks rely
        // on.
        assertTrue(list.canScrollVertically(1));
        list.scrollBy(0, 100_000);
        assertFalse(list.canScrollVertically(1));
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The first fragment of that type in the fragment manager is returned; if there is
            // none, the test fails.
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The next started screen of that class (others, such as the first run's language screen, are passed over), or null. */
    private static Intent next(Class<? extends Activity> type) {
        // Every intent read is removed from the started list, including the skipped ones of other
        // screens, so later reads cannot see them.
        for (Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); intent != null;
             intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) return intent;
        }
        return null;
    }

    /** Waits for the screen to be started (some open on the backend's answer) and builds it. */
    private static <T extends Activity> T open(Class<T> type) throws InterruptedException {
        Intent intent = next(type);
        // The started list is checked before the first step too; 250 steps are about 5 s of real
        // time.
        for (int i = 0; i < 250 && intent == null; i++) {
            step();
            intent = next(type);
        }
        if (intent == null) throw new AssertionError(type.getSimpleName() + " was not opened");
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void step() throws InterruptedException {
        // Sleeps 20 ms of real time for the backend's threads, then moves the main looper's clock
        // 100 ms, so delayed work runs as well, unlike a plain idle().
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets real time pass (the backend answers on its own threads) and runs the main looper until the condition holds. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Each round checks before stepping, so a condition that already holds costs no step; 250
        // rounds give about 5 s of real time and 25 s of looper time.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) step();
        assertTrue("not reached in time", condition.getAsBoolean());
    }
}
