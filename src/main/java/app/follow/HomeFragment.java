/*
 * Shows a feed of statuses in a vertical RecyclerView whose adapter also receives the category and
 * slide lists. onCreateView binds the views, reads the language and ad settings, attaches the
 * scroll, refresh and retry listeners, and then starts loading by requesting slides. Each request
 * method queues a Retrofit call whose callback class receives this fragment and reaches its fields
 * through the static getters and setters. The lists, page, ad counter and load-more fields are
 * therefore state shared between the fragment and those classes. refreshStatuses and
 * loadMoreStatuses send the same query for the current page sorted by creation, and differ only in
 * which loading indicator they show and which callback gets the reply.
 */
package app.follow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.status.adapter.StatusAdapter;
import app.api.ApiClient;
import app.prefs.AppPreferences;
import app.decoration.ItemSpacingDecoration;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;
import com.draravex.video.status.downloader.model.Category;
import com.draravex.video.status.downloader.model.Slide;
import com.draravex.video.status.downloader.model.Status;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class HomeFragment extends Fragment {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public StatusAdapter adapter;
    public AppPreferences prefs;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Page number sent with each status query and read when the call is built; it starts at 0 and
     * is changed through setPage.
     */
    public Integer page = 0;
    /**
     * The "0" default lasts only until onCreateView replaces it with the stored LANGUAGE_DEFAULT
     * preference, which every status query then sends.
     */
    public String language = "0";
    public Button tryAgainButton;
    public LinearLayout errorLayout;
    public View rootView;
    public RelativeLayout loadMoreLayout;
    /**
     * The scroll counts and the canLoadMore flag are kept on the fragment, so classes outside it
     * can read and update them across scroll events through the static accessors.
     */
    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisibleItem;
    public boolean canLoadMore = true;
    /**
     * These lists are handed to the adapter in onCreateView, and this class never reassigns them,
     * so the getters return the same objects the adapter was built from.
     */
    public List<Status> statuses = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    /**
     * adsEnabled stays false and adInterval stays 8 unless the native-ad resource reads exactly
     * "true"; adCounter starts at 0.
     */
    public Integer adCounter = 0;
    public Integer adInterval = 8;
    public Boolean adsEnabled = false;
    public List<Slide> slides = new ArrayList<>();


    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * The static accessors let the listener and callback classes in this package read and change
     * the fragment's state; each setter returns the value it stored.
     */
    public static List<Category> getCategories(HomeFragment fragment) {
        return fragment.categories;
    }

    public static List<Status> getStatuses(HomeFragment fragment) {
        return fragment.statuses;
    }

    public static int getFirstVisibleItem(HomeFragment fragment) {
        return fragment.firstVisibleItem;
    }

    public static int getVisibleItemCount(HomeFragment fragment) {
        return fragment.visibleItemCount;
    }

    public static SwipeRefreshLayout getSwipeRefresh(HomeFragment fragment) {
        return fragment.swipeRefresh;
    }

    public static Boolean getAdsEnabled(HomeFragment fragment) {
        return fragment.adsEnabled;
    }

    public static Integer getAdInterval(HomeFragment fragment) {
        return fragment.adInterval;
    }

    public static LinearLayout getErrorLayout(HomeFragment fragment) {
        return fragment.errorLayout;
    }

    public static RelativeLayout getLoadMoreLayout(HomeFragment fragment) {
        return fragment.loadMoreLayout;
    }

    public static List<Slide> getSlides(HomeFragment fragment) {
        return fragment.slides;
    }

    public static StatusAdapter getAdapter(HomeFragment fragment) {
        return fragment.adapter;
    }

    public static Integer getAdCounter(HomeFragment fragment) {
        return fragment.adCounter;
    }

    public static Integer getPage(HomeFragment fragment) {
        return fragment.page;
    }

    public static boolean getCanLoadMore(HomeFragment fragment) {
        return fragment.canLoadMore;
    }

    /**
     * Static entry point to loadSlides for classes that hold only the fragment.
     */
    public static void requestSlides(HomeFragment fragment) {
        fragment.loadSlides();
    }

    public static int getTotalItemCount(HomeFragment fragment) {
        return fragment.totalItemCount;
    }

    public static LinearLayoutManager getLayoutManager(HomeFragment fragment) {
        return fragment.layoutManager;
    }

    public static int setFirstVisibleItem(HomeFragment fragment, int value) {
        fragment.firstVisibleItem = value;
        return value;
    }

    public static int setVisibleItemCount(HomeFragment fragment, int value) {
        fragment.visibleItemCount = value;
        return value;
    }

    public static int setTotalItemCount(HomeFragment fragment, int value) {
        fragment.totalItemCount = value;
        return value;
    }

    public static Integer setAdCounter(HomeFragment fragment, Integer value) {
        fragment.adCounter = value;
        return value;
    }

    public static Integer setPage(HomeFragment fragment, Integer value) {
        fragment.page = value;
        return value;
    }

    public static boolean setCanLoadMore(HomeFragment fragment, boolean value) {
        fragment.canLoadMore = value;
        return value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for options-menu callbacks; onCreateOptionsMenu below adds no items.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // The preferences are opened on the application context, and the stored language becomes
        // the filter for every status query.
        prefs = new AppPreferences(getActivity().getApplicationContext());
        language = prefs.getString("LANGUAGE_DEFAULT");

        // The match is exact, so "True" leaves ads off; the interval resource must parse as an
        // integer, or parseInt throws NumberFormatException and view creation fails.
        if (getResources().getString(R.string.AMOB_ADS_ENABLED_NATIVE).equals("true")) {
            adsEnabled = true;
            adInterval = Integer.parseInt(getResources().getString(R.string.ADMOB_ADS_ITEM_BETWWEN_ADS));
        }

        loadMoreLayout = rootView.findViewById(R.id.relative_layout_load_more);
        tryAgainButton = rootView.findViewById(R.id.button_try_again);
        swipeRefresh = rootView.findViewById(R.id.swipe_refreshl_status_fragment);
        errorLayout = rootView.findViewById(R.id.linear_layout_page_error);
        LinearLayout loadingLayout = rootView.findViewById(R.id.linear_layout_load_status_fragment);
        recyclerView = rootView.findViewById(R.id.recycler_view_status_fragment);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(getContext()));
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // The adapter is built here, before any data arrives, over lists that are still empty;
        // rows appear only after those lists are filled and the adapter is notified.
        adapter = new StatusAdapter(statuses, categories, getActivity(), slides);

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Each listener receives this fragment and works through its static accessors.
        recyclerView.addOnScrollListener(new HomeScrollListener(this));

        swipeRefresh.setOnRefreshListener(new ReloadRefreshListener(this));
        tryAgainButton.setOnClickListener(new RetryClickListener(this));


        // This call comes only after every view is bound, because loadSlides uses errorLayout and
        // swipeRefresh and would throw NullPointerException any earlier.
        loadSlides();

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    /**
     * Returning false leaves the item to other handlers, such as the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Hides the error view, turns on the pull-to-refresh spinner and queues the slide request for
     * SlideCallback. enqueue returns at once, and nothing here turns the spinner off again.
     */
    public final void loadSlides() {
        errorLayout.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(true);
        Call<List<Slide>> call = ApiClient.getClient().create(apiRest.class).slideAll();

        call.enqueue(new SlideCallback(this));
    }

    /**
     * Turns on the spinner and queues the popular-categories request, whose reply goes to
     * CategoryCallback with this fragment.
     */
    public static void refreshCategories(HomeFragment fragment) {
        fragment.swipeRefresh.setRefreshing(true);
        Call<List<Category>> call = ApiClient.getClient()
                .create(apiRest.class)
                .categoriesPopular();
        call.enqueue(new CategoryCallback(fragment));
    }

    /**
     * page and language are read when the call is built, so any reset must come first; after
     * setPage(fragment, 0) this asks for page 0 sorted by "created".
     */
    public static void refreshStatuses(HomeFragment fragment) {
        fragment.swipeRefresh.setRefreshing(true);
        Call<List<Status>> call = ApiClient.getClient()
                .create(apiRest.class)
                .imageAll(fragment.page, "created", fragment.language);

        call.enqueue(new StatusHeaderCallback(fragment));
    }

    /**
     * Shows the footer loadMoreLayout instead of the spinner and hands the reply to
     * StatusPageCallback; page and canLoadMore are not changed here.
     */
    public static void loadMoreStatuses(HomeFragment fragment) {
        fragment.loadMoreLayout.setVisibility(View.VISIBLE);
        Call<List<Status>> call = ApiClient.getClient()
                .create(apiRest.class)
                .imageAll(fragment.page, "created", fragment.language);

        call.enqueue(new StatusPageCallback(fragment));
    }


}
