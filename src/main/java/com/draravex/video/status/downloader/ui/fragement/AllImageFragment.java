/*
 * Lists Status items from the imageAll API call in a vertical RecyclerView backed by an
 * ImageAdapter, with pull-to-refresh, a load-more footer and a retry button. onCreateView loads
 * the language preference and native-ad settings, looks up the views and attaches
 * ImageScrollListener, ImageRefreshListener and ImageRetryListener, each built with this fragment.
 * It finishes by starting the first load. Those helpers and the two callbacks read and update
 * page, hasMore, scroll counts and the ad counter through the static accessor pairs. A full load
 * uses the refresh spinner and ImageLoadCallback, while a load-more shows the footer and uses
 * ImagePageCallback.
 */
package com.draravex.video.status.downloader.ui.fragement;

import androidx.fragment.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.status.adapter.ImageAdapter;
import app.api.ApiClient;
import app.prefs.AppPreferences;
import app.follow.ImageRefreshListener;
import app.follow.ImageScrollListener;
import app.follow.ImageLoadCallback;
import app.follow.ImagePageCallback;
import app.follow.ImageRetryListener;
import app.decoration.ItemSpacingDecoration;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;
import com.draravex.video.status.downloader.model.Status;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * List screen backed by statuses, with pull-to-refresh, a load-more footer and a retry button.
 * Extends the AndroidX Fragment, so the main screen's pager can host it.
 */
public class AllImageFragment extends Fragment {

    /**
     * Vertical, non-reversed manager, also handed out by getLayoutManager.
     */
    public LinearLayoutManager layoutManager;

    public RecyclerView recyclerView;

    public SwipeRefreshLayout swipeRefreshLayout;

    public RelativeLayout loadMoreLayout;

    public Button tryAgainButton;

    /**
     * Values written by the static setters; hasMore is true until setHasMore changes it.
     */
    public int visibleItemCount;
    public int firstVisibleItem;
    public int totalItemCount;
    public boolean hasMore = true;

    /**
     * Overwritten from preferences in onCreateView before that method's call to loadStatuses.
     */
    public String language = "0";
    /**
     * Initially 0; only setAdCounter updates it.
     */
    public Integer adCounter=0;
    /**
     * Sent as the first argument of every imageAll call. Within this class only setPage
     * changes it from 0.
     */
    public Integer page=0;
    /**
     * Passed by reference to the ImageAdapter constructor and returned as-is by getStatuses.
     */
    public List<Status> statuses = new ArrayList<>();
    public ImageAdapter adapter;
    public View view;
    public AppPreferences preferences;

    /**
     * Stay at 8 and false unless the native-ads resource reads "true".
     */
    public Integer adsInterval=8;
    public Boolean adsEnabled=false;


    public AllImageFragment() {
    }

    /**
     * Gives back the list itself, typed as a raw List.
     */
    public static List getStatuses(AllImageFragment fragment) {
        return fragment.statuses;
    }

    public static ImageAdapter getAdapter(AllImageFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Stores the count and returns the same value, as every static setter in this class does.
     */
    public static int setVisibleItemCount(AllImageFragment fragment, int visibleItemCount) {
        fragment.visibleItemCount = visibleItemCount;
        return visibleItemCount;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(AllImageFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static Boolean getAdsEnabled(AllImageFragment fragment) {
        return fragment.adsEnabled;
    }

    public static Integer getAdsInterval(AllImageFragment fragment) {
        return fragment.adsInterval;
    }

    public static RelativeLayout getLoadMoreLayout(AllImageFragment fragment) {
        return fragment.loadMoreLayout;
    }

    public static Integer getAdCounter(AllImageFragment fragment) {
        return fragment.adCounter;
    }

    public static Integer getPage(AllImageFragment fragment) {
        return fragment.page;
    }

    public static boolean getHasMore(AllImageFragment fragment) {
        return fragment.hasMore;
    }

    /**
     * Starts another full load with the current page and language.
     */
    public static void reloadStatuses(AllImageFragment fragment) {
        fragment.loadStatuses();
    }

    public static int getFirstVisibleItem(AllImageFragment fragment) {
        return fragment.firstVisibleItem;
    }

    public static LinearLayoutManager getLayoutManager(AllImageFragment fragment) {
        return fragment.layoutManager;
    }

    public static int getTotalItemCount(AllImageFragment fragment) {
        return fragment.totalItemCount;
    }

    public static int getVisibleItemCount(AllImageFragment fragment) {
        return fragment.visibleItemCount;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Enables this fragment's options-menu callbacks.
        setHasOptionsMenu(true);



    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Contributes no items beyond super's behaviour.
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_all_image, container, false);

        preferences = new AppPreferences(getActivity().getApplicationContext());
        // Re-read each time the view is created.
        language = preferences.getString("LANGUAGE_DEFAULT");


        //check config about ADS

        if(getResources().getString(R.string.AMOB_ADS_ENABLED_NATIVE).equals("true")) {
            // Only an exact, case-sensitive "true" gets here. The interval then comes from
            // Integer.parseInt, which throws NumberFormatException on a non-numeric resource; for
            // example, "8" becomes 8.
            adsEnabled = true;
            //set between ads

            adsInterval = Integer.parseInt(getResources().getString(R.string.ADMOB_ADS_ITEM_BETWWEN_ADS));


        }



        // All four views come from this inflation and are what the static getters later return.
        loadMoreLayout = view.findViewById(R.id.relative_layout_load_more);
        tryAgainButton = view.findViewById(R.id.button_try_again);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refreshl_status_fragment);
        recyclerView = view.findViewById(R.id.recycler_view_status_fragment);


        recyclerView.addItemDecoration(new ItemSpacingDecoration(getActivity()));
        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL, false);

        // specify an adapter
        adapter = new ImageAdapter(statuses,getActivity());


        // States that adapter changes never resize the RecyclerView itself, letting it skip
        // relayout on item updates.
        recyclerView.setHasFixedSize(true);


        // Attached before any response arrives, so the list can appear blank while statuses is
        // empty.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Each listener receives this fragment and uses the static accessors.
        recyclerView.addOnScrollListener(new ImageScrollListener(this));
        swipeRefreshLayout.setOnRefreshListener(new ImageRefreshListener(this));
        tryAgainButton.setOnClickListener(new ImageRetryListener(this));


        // Must stay after swipeRefreshLayout is assigned, because loadStatuses calls setRefreshing
        // on it.
        loadStatuses();
        return view;
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Forwards to super only; no loading is tied to visibility.
        super.setUserVisibleHint(isVisibleToUser);


    }

    public static Integer setAdCounter(AllImageFragment fragment, Integer adCounter) {
        fragment.adCounter = adCounter;
        return adCounter;
    }

    /**
     * The only way this class moves page away from 0.
     */
    public static Integer setPage(AllImageFragment fragment, Integer page) {
        fragment.page = page;
        return page;
    }

    // Shows the load-more footer and requests more statuses
    public static void loadMoreStatuses(AllImageFragment fragment) {
        fragment.loadMoreLayout.setVisibility(View.VISIBLE);
        // Same endpoint, "created" sort and language as loadStatuses; it differs in showing the
        // footer instead of the spinner and in using ImagePageCallback. Nothing here hides the
        // footer again.
        Call<List<Status>> call = ApiClient.getClient().create(apiRest.class).imageAll(fragment.page, "created",fragment.language);
        call.enqueue(new ImagePageCallback(fragment));
    }

    public static int setFirstVisibleItem(AllImageFragment fragment, int firstVisibleItem) {
        fragment.firstVisibleItem = firstVisibleItem;
        return firstVisibleItem;
    }

    public static boolean setHasMore(AllImageFragment fragment, boolean hasMore) {
        fragment.hasMore = hasMore;
        return hasMore;
    }

    public static int setTotalItemCount(AllImageFragment fragment, int totalItemCount) {
        fragment.totalItemCount = totalItemCount;
        return totalItemCount;
    }



    /**
     * Requires the views from onCreateView. Shows the spinner and asks for the current page,
     * leaving statuses and page untouched.
     */
    public final void loadStatuses() {
        swipeRefreshLayout.setRefreshing(true);
        Call<List<Status>> call = ApiClient.getClient().create(apiRest.class).imageAll(page, "created",language);
        // enqueue returns at once; ImageLoadCallback gets the response or failure later.
        call.enqueue(new ImageLoadCallback(this));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every item gets false and super is never called, so no selection is consumed here.
        return false;
    }




}
