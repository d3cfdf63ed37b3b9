/*
 * Shows the results of one search in a vertical list whose single StatusAdapter reads the
 * activity's own statuses and users lists. onCreate reads the query and the stored language,
 * decides from resources whether ad rows are used, builds the views and starts the first request.
 * After that, the scroll, refresh, retry and ad listeners and the Retrofit callbacks do the work,
 * reaching the fields through the static getters and setters. Paging state (page, canLoadMore,
 * adCounter) and the scroll counters live here and are shared by all of them.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiClient;
import app.decoration.ItemSpacingDecoration;
import app.prefs.AppPreferences;
import app.status.adapter.StatusAdapter;

import app.ui.listeners.SearchAdListener;
import app.ui.listeners.SearchRefreshListener;
import app.ui.listeners.SearchResetClickListener;
import app.ui.listeners.SearchScrollListener;
import app.ui.listeners.SearchStatusCallback;
import app.ui.listeners.SearchUsersCallback;
import app.ui.listeners.SearchVideosCallback;

import com.google.android.gms.ads.AdView;
import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;
import com.draravex.video.status.downloader.model.Status;
import com.draravex.video.status.downloader.model.User;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Search results for the "query" extra: a row of the users whose name matches (type 9), then the
 * statuses whose title, tags or description match, in the chosen languages and paged by
 * scrolling. A search asks for the users first; their callback then asks for the first page of
 * statuses (loadStatuses).
 */
public class SearchActivity extends AppCompatActivity {

    public String query;
    /**
     * The "0" is replaced in onCreate by the stored LANGUAGE_DEFAULT value before any request is
     * made, so every status request sends the stored value.
     */
    public String language = "0";
    public AppPreferences prefs;

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public StatusAdapter adapter;
    /**
     * The rows the adapter shows (users row, statuses, ad rows); getStatuses returns it.
     */
    public List<Status> statuses = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout emptyView;
    public LinearLayout errorView;
    public RelativeLayout progressView;
    public Button tryAgainButton;

    /**
     * Index of the next page of statuses; the callbacks raise it after each non-empty page.
     */
    public int page = 0;
    /**
     * Statuses added since the last ad row; at adInterval an ad row (type 6) is added. The refresh
     * listeners reset it through setAdCounter.
     */
    public int adCounter = 0;
    /**
     * This is replaced from resources whenever adsEnabled is switched on, so the value 8 only
     * remains while ad rows are off.
     */
    public int adInterval = 8;
    public boolean adsEnabled = false;
    /**
     * True while scrolling may ask for the next page.
     */
    public boolean canLoadMore = true;
    /**
     * The activity itself never reads these three; they are written and read only through the
     * static setters and getters, for the listener classes.
     */
    public int firstVisible;
    public int visibleCount;
    public int totalCount;

    /**
     * Static accessors let the listener and callback classes reach the activity's state.
     */
    public static StatusAdapter getAdapter(SearchActivity activity) {
        return activity.adapter;
    }

    /**
     * This is the same list object handed to the StatusAdapter constructor in initViews, as is the
     * users list that getUsers returns.
     */
    public static List<Status> getStatuses(SearchActivity activity) {
        return activity.statuses;
    }

    public static List<User> getUsers(SearchActivity activity) {
        return activity.users;
    }

    public static RecyclerView getRecyclerView(SearchActivity activity) {
        return activity.recyclerView;
    }

    public static LinearLayout getEmptyView(SearchActivity activity) {
        return activity.emptyView;
    }

    public static LinearLayout getErrorView(SearchActivity activity) {
        return activity.errorView;
    }

    public static RelativeLayout getProgressView(SearchActivity activity) {
        return activity.progressView;
    }

    public static SwipeRefreshLayout getSwipeRefresh(SearchActivity activity) {
        return activity.swipeRefresh;
    }

    public static LinearLayoutManager getLayoutManager(SearchActivity activity) {
        return activity.layoutManager;
    }

    public static int getPage(SearchActivity activity) {
        return activity.page;
    }

    public static void setPage(SearchActivity activity, int page) {
        activity.page = page;
    }

    public static int getAdCounter(SearchActivity activity) {
        return activity.adCounter;
    }

    public static void setAdCounter(SearchActivity activity, int adCounter) {
        activity.adCounter = adCounter;
    }

    public static int getAdInterval(SearchActivity activity) {
        return activity.adInterval;
    }

    public static boolean getAdsEnabled(SearchActivity activity) {
        return activity.adsEnabled;
    }

    public static boolean getCanLoadMore(SearchActivity activity) {
        return activity.canLoadMore;
    }

    public static void setCanLoadMore(SearchActivity activity, boolean canLoadMore) {
        activity.canLoadMore = canLoadMore;
    }

    public static int getFirstVisible(SearchActivity activity) {
        return activity.firstVisible;
    }

    public static void setFirstVisible(SearchActivity activity, int firstVisible) {
        activity.firstVisible = firstVisible;
    }

    public static int getVisibleCount(SearchActivity activity) {
        return activity.visibleCount;
    }

    public static void setVisibleCount(SearchActivity activity, int visibleCount) {
        activity.visibleCount = visibleCount;
    }

    public static int getTotalCount(SearchActivity activity) {
        return activity.totalCount;
    }

    public static void setTotalCount(SearchActivity activity, int totalCount) {
        activity.totalCount = totalCount;
    }

    @Override
    public void onBackPressed() {
        // Runs the normal back handling first, then swaps in the back animation pair that the
        // toolbar's up button also uses.
        super.onBackPressed();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getStringExtra gives null when the extra is missing; the value is then used as it is for
        // the toolbar title and for every search request.
        query = getIntent().getStringExtra("query");

        prefs = new AppPreferences(getApplicationContext());
        language = prefs.getString("LANGUAGE_DEFAULT");

        // Ad rows are added only when native ads are switched on in resources.
        if (getResources().getString(R.string.AMOB_ADS_ENABLED_NATIVE).equals("true")) {
            // The comparison is exact and case-sensitive, so a resource reading "True" leaves ad
            // rows off and adInterval at 8.
            adsEnabled = true;
            // parseInt throws NumberFormatException unless the resource is a plain integer string,
            // and that would end onCreate before the views exist.
            adInterval = Integer.parseInt(getResources().getString(R.string.ADMOB_ADS_ITEM_BETWWEN_ADS));
        }

        // The layout must be set before any findViewById below, which would otherwise return null.
        setContentView(R.layout.activity_search);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(query);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The banner is requested whatever adsEnabled says; its SearchAdListener gets both the
        // activity and the view.
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new SearchAdListener(this, mAdView));

        // initViews must run first, because reloadStatuses uses swipeRefresh and the callbacks use
        // the adapter, and both are still null before it.
        initViews();
        reloadStatuses();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // This calls super.onBackPressed directly, not this class's override, so the
                // animation call is repeated here; the outcome matches the back key.
                super.onBackPressed();
                overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void initViews() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refreshl_search);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_search);
        emptyView = (LinearLayout) findViewById(R.id.linear_layout_page_empty);
        errorView = (LinearLayout) findViewById(R.id.linear_layout_page_error);
        progressView = (RelativeLayout) findViewById(R.id.relative_layout_load_more);
        tryAgainButton = (Button) findViewById(R.id.button_try_again);

        recyclerView.addItemDecoration(new ItemSpacingDecoration(this));
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        adapter = new StatusAdapter(statuses, null, this, false, false, users);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new SearchScrollListener(this));

        swipeRefresh.setOnRefreshListener(new SearchRefreshListener(this));
        tryAgainButton.setOnClickListener(new SearchResetClickListener(this));
    }

    /**
     * Starts a search from its first step, the users; SearchUsersCallback clears the rows.
     */
    public void reloadStatuses() {
        // The refresh spinner is switched on before the request is queued, so it shows from the
        // moment a search starts, including the first one from onCreate.
        swipeRefresh.setRefreshing(true);
        // enqueue returns at once; Retrofit delivers the result or failure to SearchUsersCallback
        // later, which on Android is on the main thread.
        Call<List<User>> call = ApiClient.getClient().create(apiRest.class).searchUsers(query);
        call.enqueue(new SearchUsersCallback(this));
    }

    /**
     * Ends the users step of a search: asks for the first page of statuses, which
     * SearchVideosCallback appends after the users row.
     */
    public void loadStatuses() {
        // This sends whatever page holds at that moment, so page has to be back at its starting
        // value before a fresh search for the first page to be requested.
        Call<List<Status>> call = ApiClient.getClient().create(apiRest.class).searchStatuses(query, page, language);
        call.enqueue(new SearchVideosCallback(this));
    }

    /**
     * Next page, shown by the progress view at the bottom: SearchStatusCallback appends it.
     */
    public void loadMore() {
        // The request is the same as in loadStatuses; only the visible progress row and the
        // callback that receives the page differ.
        progressView.setVisibility(View.VISIBLE);
        Call<List<Status>> call = ApiClient.getClient().create(apiRest.class).searchStatuses(query, page, language);
        call.enqueue(new SearchStatusCallback(this));
    }
}
