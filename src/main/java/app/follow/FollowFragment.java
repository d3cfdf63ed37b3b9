/*
 * Shows the statuses of users the signed-in user follows, paged from the API into one shared list.
 * The first time the tab becomes visible, setUserVisibleHint resets the paging state and
 * loadFollowingTop fetches the followed users. FollowingUsersCallback then calls loadInitial,
 * whose FollowInitialCallback fills the first page, and scrolling to the end calls loadMore,
 * handled by FollowPagingCallback. The fields page, hasMore, adCounter, statuses and users are
 * shared with those callbacks and listeners through the static accessors below. The stored login
 * state decides whether the feed layout or the logged-out layout is shown.
 */
package app.follow;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.status.adapter.StatusAdapter;

import app.util.AppUtils;
import app.api.ApiClient;
import app.prefs.AppPreferences;
import app.decoration.ItemSpacingDecoration;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;
import com.draravex.video.status.downloader.model.Status;
import com.draravex.video.status.downloader.model.User;
import com.draravex.video.status.downloader.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableMap;
import java.util.TreeMap;

import retrofit2.Call;

public class FollowFragment extends Fragment {

    public View rootView;
    public AppPreferences prefs;
    public String language;
    public RelativeLayout followLayout;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout errorLayout;
    public Button retryButton;
    public RecyclerView recyclerView;
    public StatusAdapter adapter;
    public ImageView emptyImage;

    /**
     * Last scroll snapshot, written by FollowScrollListener: the first visible position, the
     * number of attached children and the adapter's item count.
     */
    public int firstVisible;
    public int visibleCount;
    public int totalCount;
    /**
     * True while another page may be requested. FollowScrollListener clears it before calling
     * loadMore, and FollowPagingCallback sets it again only for a non-empty page. An empty or
     * failed page therefore stops scroll loading until a reload resets it.
     */
    public boolean hasMore;
    public RelativeLayout loadMoreLayout;
    /**
     * Index of the next page to request; it starts at 0 and each non-empty page response adds 1.
     */
    public Integer page = 0;
    public LinearLayoutManager layoutManager;
    /**
     * Set once the first load has started, so setUserVisibleHint loads only on the first visible
     * transition.
     */
    public Boolean loaded = false;
    public List<Status> statuses = new ArrayList<>();
    /**
     * Statuses added since the last ad item. It is shared by the initial and paging callbacks and
     * reset to 0 only in reloadIfLoggedIn.
     */
    public Integer adCounter = 0;
    /**
     * Default spacing between ad items, replaced from a resource when native ads are enabled.
     */
    public Integer adInterval = 8;
    public Boolean adsEnabled = false;
    /**
     * Parsed from the stored user id only when logged in; otherwise it stays null and is passed to
     * the API calls as it is.
     */
    public Integer userId;
    /**
     * Followed users filled by FollowingUsersCallback and given to the adapter together with
     * statuses.
     */
    public List<User> users = new ArrayList<>();
    public LinearLayout loggedOutLayout;
    public Button loginButton;


    public FollowFragment() {
        // Starts true so the first scroll to the end can request a page.
        hasMore = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_follow, container, false);
        prefs = new AppPreferences(getActivity().getApplicationContext());
        language = prefs.getString("LANGUAGE_DEFAULT");

        // Ads count only when the resource string is exactly "true". The interval resource must
        // then parse as an int, or parseInt throws NumberFormatException.
        if (getResources().getString(R.string.AMOB_ADS_ENABLED_NATIVE).equals("true"))
        {
            adsEnabled = true;
            adInterval = Integer.parseInt(getResources().getString(R.string.ADMOB_ADS_ITEM_BETWWEN_ADS));
        }
        emptyImage = rootView.findViewById(R.id.imageView_empty_follow);
        followLayout = rootView.findViewById(R.id.relative_layout_follow_fragment);
        swipeRefresh = rootView.findViewById(R.id.swipe_refreshl_follow_fragment);
        recyclerView = rootView.findViewById(R.id.recycle_view_follow_fragment);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(getActivity()));
        loadMoreLayout = rootView.findViewById(R.id.relative_layout_load_more);
        loggedOutLayout = rootView.findViewById(R.id.linear_layout_follow_fragment_me);
        errorLayout = rootView.findViewById(R.id.linear_layout_page_error);
        retryButton = rootView.findViewById(R.id.button_try_again);
        loginButton = rootView.findViewById(R.id.button_login_nav_follow_fragment);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The adapter is built over the statuses and users lists that the callbacks later fill
        // before calling notifyDataSetChanged.
        this.adapter = new StatusAdapter(statuses, null, getActivity(), false, false, users);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new FollowScrollListener(this));

        AppPreferences preferences = new AppPreferences(getActivity().getApplicationContext());

        // LOGGED must equal TRUE before userId is read, and ID_USER must then hold a decimal
        // integer.
        if(AppUtils.prefEquals(preferences, "LOGGED", "TRUE")) {
            userId = Integer.parseInt(preferences.getString("ID_USER"));
            loggedOutLayout.setVisibility(View.GONE);
            followLayout.setVisibility(View.VISIBLE);
        } else {
            loggedOutLayout.setVisibility(View.VISIBLE);
            followLayout.setVisibility(View.GONE);
        }

        recyclerView.addOnScrollListener(new FeedScrollListener(this));
        swipeRefresh.setOnRefreshListener(new FeedRefreshListener(this));

        retryButton.setOnClickListener(new FeedClickListener(this));

        loginButton.setOnClickListener(new LoginClickListener(this));


        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only on the first visible transition; later visibility changes keep the current
        // list. Both lists and the paging state are cleared before the request, so nothing is
        // appended to data from an earlier load.
        if(isVisibleToUser)
            if(!loaded) {
                page = 0;
                hasMore = true;
                statuses.clear();
                users.clear();


                loadFollowingTop();
                loaded = true;
            }
    }

    /**
     * Starts the chain: the followed-users callback then triggers loadInitial for the statuses.
     */
    public void loadFollowingTop() {
        apiRest api = ApiClient.getClient().create(apiRest.class);
        Call<List<User>> call = api.getFollowingTop(userId);
        call.enqueue(new FollowingUsersCallback(this));

    }

    /**
     * Re-reads the login state. When logged in, it resets paging, the ad count and both lists,
     * then reloads starting from the followed users; when logged out, only the layouts switch.
     */
    public void reloadIfLoggedIn() {
        try {
            AppPreferences preferences = new AppPreferences(getActivity().getApplicationContext());

            if(preferences.getString("LOGGED").toString().equals("TRUE")) {
                followLayout.setVisibility(View.VISIBLE);
                loggedOutLayout.setVisibility(View.GONE);
                userId = Integer.parseInt(preferences.getString("ID_USER"));
                adCounter = 0;
                page = 0;
                hasMore = true;
                statuses.clear();
                users.clear();
                loadFollowingTop();
            } else {
                followLayout.setVisibility(View.GONE);
                loggedOutLayout.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
            // A NullPointerException anywhere in the block starts MainActivity and finishes the
            // current activity.
            startActivity(new Intent(getContext(), MainActivity.class), null);
            getActivity().finish();
        }
    }

    /**
     * Requests the current page for the first screen. The error layout is hidden and the spinner
     * shown first, so FollowInitialCallback alone decides what then appears; after a reset page is
     * 0.
     */
    public static void loadInitial(FollowFragment fragment) {
        fragment.errorLayout.setVisibility(View.GONE);
        fragment.swipeRefresh.setRefreshing(true);
        fragment.adapter.notifyDataSetChanged();
        apiRest api = ApiClient.getClient().create(apiRest.class);
        Call<List<Status>> call = api.followImage(fragment.page, fragment.language, fragment.userId);
        call.enqueue(new FollowInitialCallback(fragment));
    }

    /**
     * Shows the footer spinner and requests the current page; FollowPagingCallback hides the
     * spinner again on every outcome.
     */
    public static void loadMore(FollowFragment fragment) {
        fragment.loadMoreLayout.setVisibility(View.VISIBLE);
        apiRest api = ApiClient.getClient().create(apiRest.class);
        Call<List<Status>> call = api.followImage(fragment.page, fragment.language, fragment.userId);
        call.enqueue(new FollowPagingCallback(fragment));
    }

    // Suffixes for abbreviating large numbers
    public static final NavigableMap<Long, String> unitSuffixes = new TreeMap<>();
    static {
        unitSuffixes.put(1000L, "k");
        unitSuffixes.put(1000000L, "M");
        unitSuffixes.put(1000000000L, "G");
        unitSuffixes.put(1000000000000L, "T");
        unitSuffixes.put(1000000000000000L, "P");
        unitSuffixes.put(1000000000000000000L, "E");
    }


    /**
     * Static accessors used by the listener and callback classes; each setter stores its value and
     * returns it unchanged.
     */
    public static int setFirstVisible(FollowFragment fragment, int firstVisible) {
        fragment.firstVisible = firstVisible;
        return firstVisible;
    }


    public static int setTotalCount(FollowFragment fragment, int totalCount) {
        fragment.totalCount = totalCount;
        return totalCount;
    }

    public static boolean setHasMore(FollowFragment fragment, boolean hasMore) {
        fragment.hasMore = hasMore;
        return hasMore;
    }


    public static int setVisibleCount(FollowFragment fragment, int visibleCount) {
        fragment.visibleCount = visibleCount;
        return visibleCount;
    }

    public static Boolean setLoaded(FollowFragment fragment, Boolean loaded) {
        fragment.loaded = loaded;
        return loaded;
    }

    public static Integer setPage(FollowFragment fragment, Integer page) {
        fragment.page = page;
        return page;
    }

    public static Integer setAdCounter(FollowFragment fragment, Integer adCounter) {
        fragment.adCounter = adCounter;
        return adCounter;
    }


    /**
     * Getters return the live field, so callbacks that add to getStatuses or getUsers change the
     * fragment's own lists.
     */
    public static int getFirstVisible(FollowFragment fragment) {
        return fragment.firstVisible;
    }

    public static StatusAdapter getAdapter(FollowFragment fragment) {
        return fragment.adapter;
    }

    public static ImageView getEmptyImage(FollowFragment fragment) {
        return fragment.emptyImage;
    }

    public static LinearLayoutManager getLayoutManager(FollowFragment fragment) {
        return fragment.layoutManager;
    }

    public static LinearLayout getErrorLayout(FollowFragment fragment) {
        return fragment.errorLayout;
    }

    public static SwipeRefreshLayout getSwipeRefresh(FollowFragment fragment) {
        return fragment.swipeRefresh;
    }

    public static RecyclerView getRecyclerView(FollowFragment fragment) {
        return fragment.recyclerView;
    }

    public static Boolean getAdsEnabled(FollowFragment fragment) {
        return fragment.adsEnabled;
    }

    public static int getVisibleCount(FollowFragment fragment) {
        return fragment.visibleCount;
    }

    public static int getTotalCount(FollowFragment fragment) {
        return fragment.totalCount;
    }

    public static RelativeLayout getLoadMoreLayout(FollowFragment fragment) {
        return fragment.loadMoreLayout;
    }

    public static Integer getPage(FollowFragment fragment) {
        return fragment.page;
    }

    public static Integer getAdCounter(FollowFragment fragment) {
        return fragment.adCounter;
    }

    public static Integer getAdInterval(FollowFragment fragment) {
        return fragment.adInterval;
    }

    public static List<Status> getStatuses(FollowFragment fragment) {
        return fragment.statuses;
    }


    public static boolean getHasMore(FollowFragment fragment) {
        return fragment.hasMore;
    }

    public static List<User> getUsers(FollowFragment fragment) {
        return fragment.users;
    }


}
