/*
 * Lists favorite statuses read from local storage in one column. When the native-ads setting is
 * "true", an extra item of type 6 goes after every adInterval favorites. A load runs when the page
 * becomes visible after inflation and on pull-to-refresh. Both paths zero adCounter first, so the
 * spacing restarts from the top of the rebuilt list.
 */
package app.follow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.status.adapter.StatusAdapter;
import app.status.storage.FavoritesStore;
import app.decoration.ItemSpacingDecoration;
import app.util.AppUtils;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Status;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends Fragment {

    /**
     * Number of favorites between inserted type-6 items; 8 unless onCreateView reads another value
     * from resources.
     */
    public Integer adInterval = 8;
    public StatusAdapter adapter;
    /**
     * Counts favorites since the last inserted type-6 item; callers reset it to 0 before each
     * load.
     */
    public Integer adCounter = 0;
    public Boolean adsEnabled = false;
    public List<Status> favorites = new ArrayList<>();
    public View rootView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ImageView emptyImage;
    public GridLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favorites, container, false);
        if (getResources().getString(R.string.AMOB_ADS_ENABLED_NATIVE).equals("true")) {
            adsEnabled = true;
            // parseInt throws NumberFormatException if the resource is not a whole number.
            adInterval = Integer.parseInt(getResources().getString(R.string.ADMOB_ADS_ITEM_BETWWEN_ADS));
        }
        RelativeLayout activityFavorites = rootView.findViewById(R.id.activity_favorites);
        recyclerView = rootView.findViewById(R.id.recycle_view_home_favorite);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(getActivity()));
        refreshLayout = rootView.findViewById(R.id.swipe_refreshl_home_favorite);
        emptyImage = rootView.findViewById(R.id.imageView_empty_favorite);
        layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);
        recyclerView = rootView.findViewById(R.id.recycle_view_home_favorite);
        refreshLayout = rootView.findViewById(R.id.swipe_refreshl_home_favorite);
        // loadFavorites clears and refills this favorites list in place before it notifies the
        // adapter.
        adapter = new StatusAdapter(favorites, null, getActivity(), true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(new FavoritesRefreshListener(this));
        // The pager may mark the first page visible before its view exists; it loads now then.
        setUserVisibleHint(getUserVisibleHint());
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null) {
            // Zeroed before each load so type-6 items are spaced from the first favorite instead
            // of carrying over from the previous load.
            adCounter = 0;
            loadFavorites();
        }
    }

    public final void loadFavorites() {
        refreshLayout.setRefreshing(true);
        FavoritesStore favoritesStore = new FavoritesStore(getActivity().getApplicationContext());
        List<Status> storedStatuses = favoritesStore.loadStatuses();
        if (storedStatuses == null) {
            storedStatuses = new ArrayList<>();
        }
        // When nothing is stored, the old list is left untouched and is only hidden behind the
        // empty image.
        if (storedStatuses.size() != 0) {
            favorites.clear();
            // A type-0 item leads the list, ahead of all favorites.
            AppUtils.addItemOfType(0, favorites);
            for (int i = 0; i < storedStatuses.size(); i++) {
                favorites.add(storedStatuses.get(i));
                if (adsEnabled) {
                    adCounter = adCounter + 1;
                    // Example: with adInterval 8 and ads on, 17 favorites get a type-6 item after
                    // the 8th and after the 16th, and the 17th leaves adCounter at 1.
                    if (adCounter == adInterval) {
                        adCounter = 0;
                        AppUtils.addItemOfType(6, favorites);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            emptyImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyImage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        refreshLayout.setRefreshing(false);
    }

    /**
     * Static entry point that FavoritesRefreshListener uses to run the load.
     */
    public static void reloadFavorites(FavoritesFragment fragment) {
        fragment.loadFavorites();
    }

    public static Integer setAdCounter(FavoritesFragment fragment, Integer value) {
        fragment.adCounter = value;
        return value;
    }
}
