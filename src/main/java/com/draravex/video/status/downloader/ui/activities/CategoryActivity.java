/*
 * Shows one category's statuses in a vertical RecyclerView and pages through them from
 * status/all/. State lives in public fields, and the listener and callback classes reach it
 * through static get and set helpers, so paging, ad spacing and scroll counters are shared with
 * those classes. onCreate reads the extras and preferences, sets up the toolbar and banner, and
 * must run initViews before reloadStatuses, because both request methods touch views that
 * initViews finds. Each request sends the current page, and the callback that receives the reply
 * decides whether the list is replaced or extended.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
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

import app.ui.listeners.CategoryAdListener;
import app.ui.listeners.CategoryListCallback;
import app.ui.listeners.CategoryRefreshListener;
import app.ui.listeners.CategoryScrollListener;
import app.ui.listeners.CategoryStatusCallback;

import com.google.android.gms.ads.AdView;
import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;
import com.draravex.video.status.downloader.model.Status;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The statuses of one category (extras "id" and "title"), newest first, in the chosen languages:
 * paged by scrolling, reloaded by a pull, with empty and error views and a banner ad.
 */
public class CategoryActivity extends AppCompatActivity {

    /**
     * Read from the "id" extra and sent as the category query on every request.
     */
    public int id;
    public String title;
    /**
     * onCreate overwrites this with the LANGUAGE_DEFAULT preference; "0" holds only until then.
     */
    public String language = "0";
    public AppPreferences prefs;

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public StatusAdapter adapter;
    /**
     * Created once with the field, handed to StatusAdapter in initViews, and exposed as the same
     * object by getStatuses.
     */
    public List<Status> statuses = new ArrayList<>();
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout emptyView;
    public LinearLayout errorView;
    public RelativeLayout progressView;

    /**
     * Index of the next page to ask for; the callbacks raise it after each non-empty page.
     */
    public int page = 0;
    /**
     * Statuses added since the last ad row; at adInterval an ad row (type 6) is added.
     */
    public int adCounter = 0;
    /**
     * Default spacing of 8 statuses between ad rows, which onCreate replaces from resources when
     * native ads are on.
     */
    public int adInterval = 8;
    /**
     * Off by default; only the native-ads resource switch turns it on.
     */
    public boolean adsEnabled = false;
    /**
     * True while scrolling may ask for the next page.
     */
    public boolean canLoadMore = true;
    /**
     * These scroll counters are written through the static setters, and the activity's own methods
     * never read them.
     */
    public int pastVisibleItems;
    public int visibleItemCount;
    public int totalItemCount;

    /**
     * Static accessors let the listener and callback classes reach the activity's state.
     */
    public static StatusAdapter getAdapter(CategoryActivity activity) {
        return activity.adapter;
    }

    public static RecyclerView getRecyclerView(CategoryActivity activity) {
        return activity.recyclerView;
    }

    public static LinearLayout getEmptyView(CategoryActivity activity) {
        return activity.emptyView;
    }

    public static LinearLayout getErrorView(CategoryActivity activity) {
        return activity.errorView;
    }

    public static RelativeLayout getProgressView(CategoryActivity activity) {
        return activity.progressView;
    }

    public static SwipeRefreshLayout getSwipeRefresh(CategoryActivity activity) {
        return activity.swipeRefresh;
    }

    public static LinearLayoutManager getLayoutManager(CategoryActivity activity) {
        return activity.layoutManager;
    }

    public static List<Status> getStatuses(CategoryActivity activity) {
        return activity.statuses;
    }

    public static int getPage(CategoryActivity activity) {
        return activity.page;
    }

    /**
     * Both request methods send whatever value this holds when they are called.
     */
    public static void setPage(CategoryActivity activity, int page) {
        activity.page = page;
    }

    public static int getAdCounter(CategoryActivity activity) {
        return activity.adCounter;
    }

    public static void setAdCounter(CategoryActivity activity, int adCounter) {
        activity.adCounter = adCounter;
    }

    public static int getAdInterval(CategoryActivity activity) {
        return activity.adInterval;
    }

    public static boolean getAdsEnabled(CategoryActivity activity) {
        return activity.adsEnabled;
    }

    public static boolean getCanLoadMore(CategoryActivity activity) {
        return activity.canLoadMore;
    }

    public static void setCanLoadMore(CategoryActivity activity, boolean canLoadMore) {
        activity.canLoadMore = canLoadMore;
    }

    public static int getPastVisibleItems(CategoryActivity activity) {
        return activity.pastVisibleItems;
    }

    public static void setPastVisibleItems(CategoryActivity activity, int pastVisibleItems) {
        activity.pastVisibleItems = pastVisibleItems;
    }

    public static int getVisibleItemCount(CategoryActivity activity) {
        return activity.visibleItemCount;
    }

    public static void setVisibleItemCount(CategoryActivity activity, int visibleItemCount) {
        activity.visibleItemCount = visibleItemCount;
    }

    public static int getTotalItemCount(CategoryActivity activity) {
        return activity.totalItemCount;
    }

    public static void setTotalItemCount(CategoryActivity activity, int totalItemCount) {
        activity.totalItemCount = totalItemCount;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so that the closing transition uses the back animations
        // instead of the default one.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // The intent must carry extras, because getExtras returns null without them and this call
        // would throw. A missing "id" gives 0.
        id = extras.getInt("id");
        title = extras.getString("title");

        prefs = new AppPreferences(getApplicationContext());
        language = prefs.getString("LANGUAGE_DEFAULT");

        // Ad rows are added only when native ads are switched on in resources.
        if (getResources().getString(R.string.AMOB_ADS_ENABLED_NATIVE).equals("true")) {
            adsEnabled = true;
            // The resource must be a decimal integer. For example, "5" adds an ad row after every
            // five statuses, and a non-numeric value throws here.
            adInterval = Integer.parseInt(getResources().getString(R.string.ADMOB_ADS_ITEM_BETWWEN_ADS));
        }

        // Must come before any findViewById call, because the views exist only once the layout is
        // set.
        setContentView(R.layout.activity_category);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only after setSupportActionBar, so this order is
        // required.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final AdView mAdView = (AdView) findViewById(R.id.adView);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // The banner is requested on every start regardless of adsEnabled, which governs only the
        // ad rows in the list.
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new CategoryAdListener(this, mAdView));

        initViews();
        reloadStatuses();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Calls super.onBackPressed directly, skipping this class's override, so the back
                // animation is applied here a second time.
                super.onBackPressed();
                overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
                return true;
            default:
                break;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    public void initViews() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refreshl_category);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_category);
        emptyView = (LinearLayout) findViewById(R.id.linear_layout_page_empty);
        errorView = (LinearLayout) findViewById(R.id.linear_layout_page_error);
        progressView = (RelativeLayout) findViewById(R.id.relative_layout_load_more);

        recyclerView.addItemDecoration(new ItemSpacingDecoration(this));
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // The adapter is built on the statuses list before any request is sent, so the list starts
        // empty.
        adapter = new StatusAdapter(statuses, this);
        // Tells RecyclerView that changes to its content do not change its own size, which lets it
        // skip a full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new CategoryScrollListener(this));

        // A pull-to-refresh gesture goes to CategoryRefreshListener, which also receives the
        // activity.
        swipeRefresh.setOnRefreshListener(new CategoryRefreshListener(this));
    }

    /**
     * First page (page 0 after a refresh): CategoryListCallback replaces the list.
     */
    public void reloadStatuses() {
        // The refresh spinner is turned on before the request, and nothing in this method turns it
        // off.
        swipeRefresh.setRefreshing(true);
        Call<List<Status>> call = ApiClient.getClient().create(apiRest.class)
                .imageByCategory(page, "created", language, id);
        call.enqueue(new CategoryListCallback(this));
    }

    /**
     * Next page, shown by the progress view at the bottom: CategoryStatusCallback appends it.
     */
    public void loadMore() {
        // Shown before the request, and nothing in this method hides it again.
        progressView.setVisibility(View.VISIBLE);
        Call<List<Status>> call = ApiClient.getClient().create(apiRest.class)
                .imageByCategory(page, "created", language, id);
        // Only the callback differs from reloadStatuses, since both send an identical query, so
        // this choice alone separates paging from reloading.
        call.enqueue(new CategoryStatusCallback(this));
    }
}
