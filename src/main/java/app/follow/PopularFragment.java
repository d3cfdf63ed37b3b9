/*
 * Shows statuses ranked by "downloads" in a vertical RecyclerView and loads them one page at a
 * time. The first page is loaded by loadPage once the fragment is visible and its views exist, and
 * dataLoaded stops a second automatic start; PopularLoadCallback then replaces the list and
 * advances page. When the user scrolls to the end, PopularScrollListener fetches the next page and
 * PopularMoreCallback appends it. Refresh and retry reset page, the ad counter and canLoadMore
 * before calling loadPage again. All of these classes share the fields through static getters and
 * setters.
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
import com.draravex.video.status.downloader.model.Status;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PopularFragment extends Fragment {
    /**
     * Set true once the first load is queued and again after a non-empty first page; nothing here
     * sets it back to false, so visibility changes start at most one automatic load.
     */
    public boolean dataLoaded = false;
    public RecyclerView recyclerView;
    public StatusAdapter adapter;
    public LinearLayoutManager layoutManager;
    public AppPreferences prefs;
    public SwipeRefreshLayout swipeRefresh;
    public String language = "0";
    /**
     * Next page to request: it starts at 0, each non-empty reply adds 1, and refresh or retry set
     * it back to 0.
     */
    public Integer page = 0;
    public Button tryAgainButton;
    public LinearLayout errorLayout;
    public LinearLayout loadingLayout;
    public View rootView;
    public RelativeLayout loadMoreLayout;
    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisibleItem;
    /**
     * The scroll listener clears it while a load-more request is in flight, and
     * PopularMoreCallback sets it again only when that request returns items.
     */
    public boolean canLoadMore = true;
    public List<Status> statuses = new ArrayList<>();
    /**
     * adCounter runs across pages and drops to 0 at each ad slot, on refresh and on retry;
     * adInterval stays 8 unless native ads are enabled in resources.
     */
    public Integer adCounter = 0;
    public Integer adInterval = 8;
    public Boolean adsEnabled = false;

    public PopularFragment() {
        // Required empty public constructor
    }

    /**
     * The static accessors give the listener and callback classes access to the fragment's views
     * and paging state.
     */
    public static Integer getPage(PopularFragment fragment) {
        return fragment.page;
    }

    public static boolean getCanLoadMore(PopularFragment fragment) {
        return fragment.canLoadMore;
    }

    public static StatusAdapter getAdapter(PopularFragment fragment) {
        return fragment.adapter;
    }

    public static RecyclerView getRecyclerView(PopularFragment fragment) {
        return fragment.recyclerView;
    }

    public static LinearLayout getLoadingLayout(PopularFragment fragment) {
        return fragment.loadingLayout;
    }

    public static LinearLayout getErrorLayout(PopularFragment fragment) {
        return fragment.errorLayout;
    }

    public static SwipeRefreshLayout getSwipeRefresh(PopularFragment fragment) {
        return fragment.swipeRefresh;
    }

    public static RelativeLayout getLoadMoreLayout(PopularFragment fragment) {
        return fragment.loadMoreLayout;
    }

    public static Integer getAdCounter(PopularFragment fragment) {
        return fragment.adCounter;
    }

    public static int getVisibleItemCount(PopularFragment fragment) {
        return fragment.visibleItemCount;
    }

    public static LinearLayoutManager getLayoutManager(PopularFragment fragment) {
        return fragment.layoutManager;
    }

    public static int getTotalItemCount(PopularFragment fragment) {
        return fragment.totalItemCount;
    }

    public static int getFirstVisibleItem(PopularFragment fragment) {
        return fragment.firstVisibleItem;
    }

    public static List<Status> getStatuses(PopularFragment fragment) {
        return fragment.statuses;
    }

    public static Boolean getAdsEnabled(PopularFragment fragment) {
        return fragment.adsEnabled;
    }

    public static Integer getAdInterval(PopularFragment fragment) {
        return fragment.adInterval;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_popular, container, false);
        // The stored LANGUAGE_DEFAULT preference becomes the language sent with every query from
        // this page.
        prefs = new AppPreferences(getActivity().getApplicationContext());
        language = prefs.getString("LANGUAGE_DEFAULT");

        // The match is exact; the interval resource must parse as an integer, or parseInt throws
        // NumberFormatException and view creation fails.
        if (getResources().getString(R.string.AMOB_ADS_ENABLED_NATIVE).equals("true")) {
            adsEnabled = true;
            adInterval = Integer.parseInt(getResources().getString(R.string.ADMOB_ADS_ITEM_BETWWEN_ADS));
        }

        loadMoreLayout = rootView.findViewById(R.id.relative_layout_load_more);
        tryAgainButton = rootView.findViewById(R.id.button_try_again);
        swipeRefresh = rootView.findViewById(R.id.swipe_refreshl_popular_fragment);
        errorLayout = rootView.findViewById(R.id.linear_layout_page_error);
        loadingLayout = rootView.findViewById(R.id.linear_layout_load_popular_fragment);
        recyclerView = rootView.findViewById(R.id.recycler_view_popular_fragment);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(this.getActivity()));
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // No category list is passed here, unlike the home feed, and the adapter starts over the
        // empty statuses list.
        adapter = new StatusAdapter(statuses, null, getActivity(), true);

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        // The first load waits for the page to be visible.
        recyclerView.addOnScrollListener(new PopularScrollListener(this));

        // The refresh and retry listeners both reset the paging state before calling loadPage.
        swipeRefresh.setOnRefreshListener(new PopularRefreshListener(this));
        tryAgainButton.setOnClickListener(new PopularRetryListener(this));

        // The pager may mark the first page visible before its view exists; it loads now then.
        setUserVisibleHint(getUserVisibleHint());
        return rootView;
    }

    /**
     * Starts the first load when the page becomes visible. loadPage touches the views, so a hint
     * that comes before onCreateView waits for it. dataLoaded is set right after enqueueing, so
     * a failed first load is not repeated on later visibility changes; the retry button covers
     * that case.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !dataLoaded && rootView != null) {
            loadPage();
            dataLoaded = true;
        }
    }

    /**
     * Each setter returns the value it stored.
     */
    public static Integer setPage(PopularFragment fragment, Integer value) {
        fragment.page = value;
        return value;
    }

    /**
     * Called by PopularLoadCallback after a non-empty first page.
     */
    public static boolean setDataLoaded(PopularFragment fragment, boolean value) {
        fragment.dataLoaded = value;
        return value;
    }

    public static int setFirstVisibleItem(PopularFragment fragment, int value) {
        fragment.firstVisibleItem = value;
        return value;
    }

    public static boolean setCanLoadMore(PopularFragment fragment, boolean value) {
        fragment.canLoadMore = value;
        return value;
    }

    public static Integer setAdCounter(PopularFragment fragment, Integer value) {
        fragment.adCounter = value;
        return value;
    }

    public static int setVisibleItemCount(PopularFragment fragment, int value) {
        fragment.visibleItemCount = value;
        return value;
    }

    public static int setTotalItemCount(PopularFragment fragment, int value) {
        fragment.totalItemCount = value;
        return value;
    }

    /**
     * Switches to the loading state, with the list hidden, the loading view shown, the error view
     * hidden and the spinner on, then queues the current page sorted by "downloads".
     * PopularLoadCallback later shows either the list or the error view. page is read while the
     * call is built, so callers reset it first; after a refresh this requests page 0.
     */
    public void loadPage() {
        recyclerView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(true);

        final Call<List<Status>> call = ApiClient.getClient()
                .create(apiRest.class)
                .imageAll(page, "downloads", language);

        call.enqueue(new PopularLoadCallback(this));
    }

    /**
     * Adds no menu items.
     */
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

}
