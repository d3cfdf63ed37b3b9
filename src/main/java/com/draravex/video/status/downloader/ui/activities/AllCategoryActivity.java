/*
 * Shows every category in a two-column grid, filled by an asynchronous Retrofit request, with a
 * banner ad above and pull-to-refresh around the list. onCreate builds the screen and then runs
 * initViews, loadCategories and initRefreshListener in that order. loadCategories needs
 * swipeRefreshLayout, which only initViews assigns. The list created in the constructor is the one
 * handed to the adapter and returned by getCategories. The ad listener, the request callback and
 * the refresh listener each receive this activity, and the static getters expose its views.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.status.adapter.CategoryGridAdapter;

import app.api.ApiClient;
import app.prefs.AppPreferences;

import app.ui.listeners.AllCategoryAdListener;
import app.ui.listeners.AllCategoryCallback;
import app.ui.listeners.AllCategoryRefreshListener;

import com.google.android.gms.ads.AdView;
import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;
import com.draravex.video.status.downloader.model.Category;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class AllCategoryActivity extends AppCompatActivity {

    public GridLayoutManager layoutManager;
    public CategoryGridAdapter adapter;
    public List<Category> categories;
    public RecyclerView recyclerView;

    public SwipeRefreshLayout swipeRefreshLayout;

    public LinearLayout loadLayout;
    public LinearLayout errorLayout;

    public AppPreferences languagePrefs;



    /**
     * The list exists before onCreate, so initViews can hand it to the adapter and getCategories
     * never returns null.
     */
    public AllCategoryActivity() {
        categories = new ArrayList<>();
    }

    /**
     * Each static getter reads one field of the given activity; before initViews has run, the view
     * fields it returns are still null.
     */
    public static List getCategories(AllCategoryActivity activity) {
        return activity.categories;
    }

    public static CategoryGridAdapter getAdapter(AllCategoryActivity activity) {
        return activity.adapter;
    }

    public static RecyclerView getRecyclerView(AllCategoryActivity activity) {
        return activity.recyclerView;
    }

    public static LinearLayout getLoadLayout(AllCategoryActivity activity) {
        return activity.loadLayout;
    }

    public static LinearLayout getErrorLayout(AllCategoryActivity activity) {
        return activity.errorLayout;
    }

    public static SwipeRefreshLayout getRefreshLayout(AllCategoryActivity activity) {
        return activity.swipeRefreshLayout;
    }



    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // The back transition is applied after super.onBackPressed so that the closing activity
        // uses the back_enter/back_exit animations.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get Bundle

        Bundle extras = getIntent().getExtras();
        int categoryId = extras.getInt("id");
        String title = extras.getString("title");
        String image = extras.getString("image");



        languagePrefs = new AppPreferences(getApplicationContext());
        String language  = languagePrefs.getString("LANGUAGE_DEFAULT");

        setContentView(R.layout.activity_all_category);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.all_categories_activity_title));
        setSupportActionBar(toolbar);
        // The up arrow enabled here is handled by the android.R.id.home case in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        /**
         * Load Ad View
         */

        final AdView mAdView = (AdView) findViewById(R.id.adView);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AllCategoryAdListener(this,mAdView));


        // initViews must come first, because loadCategories and initRefreshListener both use
        // swipeRefreshLayout.
        initViews();
        loadCategories();
        initRefreshListener();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Calls super.onBackPressed directly and repeats the same transition, so the up
                // arrow behaves like the overridden back press.
                super.onBackPressed();
                overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void initRefreshListener() {
        swipeRefreshLayout.setOnRefreshListener(new AllCategoryRefreshListener(this));
    }

    public void initViews() {

        RelativeLayout relativeLayoutLoadMore = (RelativeLayout)findViewById(R.id.relative_layout_load_more);
        Button buttonTryAgain = (Button)findViewById(R.id.button_try_again);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refreshl_all_category);
        errorLayout = (LinearLayout) findViewById(R.id.linear_layout_page_error);
        loadLayout = (LinearLayout) findViewById(R.id.linear_layout_load_all_category);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_all_category);
        // The span count of 2 lays the categories out in two columns.
        layoutManager = new GridLayoutManager(this, 2);

        adapter = new CategoryGridAdapter(categories, this);

        // Declaring a fixed size lets RecyclerView skip measuring itself again when the adapter's
        // items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

    }

    /**
     * Get Categories List
     */

    public void loadCategories() {
        // The refresh indicator is shown as the request is queued, and nothing in this class turns
        // it off.
        swipeRefreshLayout.setRefreshing(true);
        // Init Api Client
        apiRest service = ApiClient.getClient().create(apiRest.class);
        // Get Categories image
        Call call = service.categoriesImageAll();
        // enqueue runs the request off the main thread and hands its outcome to
        // AllCategoryCallback, built with this activity.
        call.enqueue(new AllCategoryCallback(this));
    }

    // Returns the given value unchanged.
    public static Integer identityInteger(AllCategoryActivity activity, Integer categoryId) {
        // The activity argument is ignored.
        return categoryId;
    }

    // Returns the given value unchanged.
    public static boolean identityBoolean(AllCategoryActivity activity, boolean replayCall) {
        return replayCall;
    }




}
