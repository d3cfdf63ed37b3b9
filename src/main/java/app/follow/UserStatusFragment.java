/*
 * Lists one user's statuses in a RecyclerView, loaded page by page from the API. onCreateView
 * reads the user id argument and saved preferences and sets up the views and ad settings. It
 * attaches refresh, retry and scroll listeners that each receive this fragment, then calls
 * loadStatuses. loadStatuses and loadMore choose the request by whether the shown user is the
 * signed-in one. They differ in the callback they queue and the indicator they show. The list,
 * page, hasMore and the ad counter are shared with those listeners and callbacks through the
 * static get and set methods.
 */
package app.follow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiClient;
import app.status.adapter.StatusAdapter;
import app.prefs.AppPreferences;
import app.decoration.ItemSpacingDecoration;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;
import com.draravex.video.status.downloader.model.Status;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Shows one user's statuses from the API, paged by page number. The static accessors below let the
 * listener and callback classes in this package read and write its fields.
 */
public class UserStatusFragment extends Fragment {

    /**
     * The same list instance is handed to the adapter, so callers change it in place and then call
     * notifyDataSetChanged rather than replacing it.
     */
    public List<Status> statuses = new ArrayList<>();
    public View rootView;
    public AppPreferences prefs;
    public String language;
    /**
     * Set to -1 when the saved user id is missing or not a number.
     */
    public int myUserId;
    /**
     * Sent with every request for this fragment; nothing in this class changes it, only setPage.
     */
    public Integer page = 0;
    public Integer userId;
    public boolean hasMore = true;
    /**
     * Counts kept items since the last ad and is compared with adInterval.
     */
    public Integer adCounter = 0;
    /**
     * Stays 8 unless the native-ads resource is "true", in which case the number from another
     * resource replaces it.
     */
    public Integer adInterval = 8;
    public Boolean adsEnabled = false;
    public RecyclerView recyclerView;
    public StatusAdapter adapter;
    public LinearLayoutManager layoutManager;
    public LinearLayout loadingLayout;
    public LinearLayout errorLayout;
    public Button retryButton;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * These three fields are written only through the static setters below and read back through
     * the matching getters.
     */
    public int visibleCount;
    public int totalCount;
    public int firstVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Your own profile goes through meImage(page, userId), and other users through userImage with
     * the id after the language. The two calls take page in different argument positions.
     */
    public final void loadStatuses() {
        Call<List<Status>> call;
        apiRest apiService = ApiClient.getClient().create(apiRest.class);
        if (userId == myUserId) {
            call = apiService.meImage(page, userId);
        } else {
            // "created" is a fixed first argument. language comes from the LANGUAGE_DEFAULT
            // preference read in onCreateView, so onCreateView must run before this call.
            call = apiService.userImage("created", language, userId, page);
        }
        // The spinner is turned on before the call is queued, so UserStatusLoadCallback must turn
        // it off.
        swipeRefresh.setRefreshing(true);

        // The callback receives this fragment so it can update the list and the views.
        call.enqueue(new UserStatusLoadCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // INIT
        prefs = new AppPreferences(getActivity().getApplicationContext());
        // Bundle.getInt returns 0 when the "user" key is absent.
        userId = this.getArguments().getInt("user");
        try {
            // Any failure, such as a missing preference or a non-numeric value, falls through to
            // -1. The shown user is then treated as someone else unless userId is also -1.
            myUserId = Integer.parseInt(prefs.getString("ID_USER"));
        } catch (Exception e) {
            myUserId = -1;
        }
        language = prefs.getString("LANGUAGE_DEFAULT");

        // VIEW
        rootView = inflater.inflate(R.layout.fragment_user, container, false);
        View v = rootView;
        RelativeLayout loadMoreLayout;
        // Only the exact string "true" turns ads on. adInterval is then parsed from a second
        // resource, and a non-numeric value there throws NumberFormatException out of
        // onCreateView.
        if (getResources().getString(R.string.AMOB_ADS_ENABLED_NATIVE).equals("true")) {
            adsEnabled = true;
            adInterval = Integer.parseInt(getResources().getString(R.string.ADMOB_ADS_ITEM_BETWWEN_ADS));


        }
        loadMoreLayout = v.findViewById(R.id.relative_layout_load_more);
        retryButton = v.findViewById(R.id.button_try_again);
        swipeRefresh = v.findViewById(R.id.swipe_refreshl_search_fragment);
        errorLayout = v.findViewById(R.id.linear_layout_page_error);
        loadingLayout = v.findViewById(R.id.linear_layout_load_search_fragment);


        recyclerView = v.findViewById(R.id.recycler_view_search_fragment);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(getActivity()));
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The adapter is built over the statuses list itself, so later in-place changes show after
        // a notify.
        adapter = new StatusAdapter(statuses, null, getActivity(), true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        // The list starts hidden, with the loading view shown and the spinner on. Nothing in this
        // method switches them back; that is left to the code that handles the response.
        recyclerView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(true);

        // LISTENERS
        swipeRefresh.setOnRefreshListener(new UserStatusRefreshListener(this));

        retryButton.setOnClickListener(new UserStatusRetryListener(this));


        recyclerView.addOnScrollListener(new UserStatusScrollListener(this));



        // This call comes last because loadStatuses uses swipeRefresh, language and userId, which
        // are set above.
        loadStatuses();
        return rootView;
    }

    /**
     * Returns the live list as a raw List, not a copy.
     */
    public static List getStatuses(UserStatusFragment fragment) {
        return fragment.statuses;
    }

    public static Boolean getAdsEnabled(UserStatusFragment fragment) {
        return fragment.adsEnabled;
    }

    public static SwipeRefreshLayout getSwipeRefresh(UserStatusFragment fragment) {
        return fragment.swipeRefresh;
    }

    public static void reloadStatuses(UserStatusFragment fragment) {
        fragment.loadStatuses();
    }

    public static int getVisibleCount(UserStatusFragment fragment) {
        return fragment.visibleCount;
    }

    public static LinearLayoutManager getLayoutManager(UserStatusFragment fragment) {
        return fragment.layoutManager;
    }

    public static int getFirstVisible(UserStatusFragment fragment) {
        return fragment.firstVisible;
    }

    public static int getTotalCount(UserStatusFragment fragment) {
        return fragment.totalCount;
    }

    // Shows the loading view and requests the next page of statuses
    public static void loadMore(UserStatusFragment fragment) {
        // This shows loadingLayout but leaves the swipe spinner alone, unlike loadStatuses. page
        // is read as it stands, so if nothing has advanced it, the same page is requested again.
        fragment.loadingLayout.setVisibility(View.VISIBLE);
        apiRest apiService = ApiClient.getClient().create(apiRest.class);
        Call<List<Status>> call;
        if (fragment.userId == fragment.myUserId) {
            call = apiService.meImage(fragment.page, fragment.userId);
        } else {
            call = apiService.userImage("created", fragment.language, fragment.userId, fragment.page);
        }
        // Queues UserStatusMoreCallback rather than the UserStatusLoadCallback that loadStatuses
        // uses.
        call.enqueue(new UserStatusMoreCallback(fragment));
    }

    public static Integer getAdCounter(UserStatusFragment fragment) {
        return fragment.adCounter;
    }

    public static Integer getAdInterval(UserStatusFragment fragment) {
        return fragment.adInterval;
    }

    public static StatusAdapter getAdapter(UserStatusFragment fragment) {
        return fragment.adapter;
    }

    public static Integer getPage(UserStatusFragment fragment) {
        return fragment.page;
    }

    public static boolean getHasMore(UserStatusFragment fragment) {
        return fragment.hasMore;
    }

    public static RecyclerView getRecyclerView(UserStatusFragment fragment) {
        return fragment.recyclerView;
    }

    public static LinearLayout getLoadingLayout(UserStatusFragment fragment) {
        return fragment.loadingLayout;
    }

    public static LinearLayout getErrorLayout(UserStatusFragment fragment) {
        return fragment.errorLayout;
    }

    /**
     * Each setter returns the value it stored.
     */
    public static int setVisibleCount(UserStatusFragment fragment, int count) {
        fragment.visibleCount = count;
        return count;
    }

    public static int setFirstVisible(UserStatusFragment fragment, int count) {
        fragment.firstVisible = count;
        return count;
    }

    public static int setTotalCount(UserStatusFragment fragment, int count) {
        fragment.totalCount = count;
        return count;
    }

    public static Integer setAdCounter(UserStatusFragment fragment, Integer counter) {
        fragment.adCounter = counter;
        return counter;
    }

    public static Integer setPage(UserStatusFragment fragment, Integer page) {
        fragment.page = page;
        return page;
    }

    public static boolean setHasMore(UserStatusFragment fragment, boolean more) {
        fragment.hasMore = more;
        return more;
    }
}
