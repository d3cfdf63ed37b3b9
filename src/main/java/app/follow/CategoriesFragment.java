/*
 * Shows categories in a two-column grid filled by a remote request. onCreateView builds the views
 * and the adapter over the categories list, which the callback later fills in place. The first
 * time the page is both visible and inflated, setUserVisibleHint starts the fetch. Pull-to-refresh
 * and the retry button call loadCategories again, and the static accessors give the callback the
 * views and list it updates.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;
import com.draravex.video.status.downloader.model.Category;

import java.util.ArrayList;
import java.util.List;

import app.status.adapter.CategoryGridAdapter;
import app.api.ApiClient;
import app.decoration.ItemSpacingDecoration;

public class CategoriesFragment extends Fragment {

    public LinearLayout linearLayoutLoading;
    public LinearLayout linearLayoutError;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public Button buttonTryAgain;
    public View rootView;
    /**
     * Set once the automatic first fetch has started; this class never sets it back to false.
     */
    public boolean loaded;
    public GridLayoutManager gridLayoutManager;
    /**
     * Shared with the adapter, and the callback changes this same instance, so it must not be
     * reassigned after onCreateView.
     */
    public List<Category> categories = new ArrayList<>();
    public CategoryGridAdapter adapter;

    public CategoriesFragment() {
        loaded = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the two options-menu overrides are called; neither adds a menu item nor
        // handles a selection.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_categories, container, false);
        RelativeLayout loadMoreLayout = rootView.findViewById(R.id.relative_layout_load_more);
        linearLayoutLoading = rootView.findViewById(R.id.linear_layout_load_categroies_fragment);
        linearLayoutError = rootView.findViewById(R.id.linear_layout_page_error);
        recyclerView = rootView.findViewById(R.id.recycler_view_categroies_fragment);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refreshl_categroies_fragment);
        buttonTryAgain = rootView.findViewById(R.id.button_try_again);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(getActivity()));
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        adapter = new CategoryGridAdapter(categories, getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Refresh and retry both go through loadCategories, so every fetch is handled by the same
        // callback.
        swipeRefreshLayout.setOnRefreshListener(new CategoriesRefreshListener(this));
        buttonTryAgain.setOnClickListener(new CategoriesRetryListener(this));
        // The pager may mark the first page visible before its view exists; it loads now then.
        setUserVisibleHint(getUserVisibleHint());
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The loaded flag limits the automatic fetch to once per fragment instance; later fetches
        // come only from refresh or retry.
        // loadCategories uses swipeRefreshLayout, so a hint before onCreateView waits for it.
        if (isVisibleToUser && !loaded && rootView != null) {
            loaded = true;
            loadCategories();
        }
    }

    public void loadCategories() {
        // The spinner is shown for every fetch; CategoriesCallback turns it off on success and on
        // failure.
        swipeRefreshLayout.setRefreshing(true);
        // Retrofit runs the request asynchronously and later delivers the callback on the Android
        // main thread; the callback then updates this fragment through its static accessors.
        ApiClient.getClient().create(apiRest.class).categoriesImageAll().enqueue(new CategoriesCallback(this));
    }

    /**
     * Returns the raw list so the callback can add response items straight into the adapter's
     * backing list.
     */
    public static List getCategories(CategoriesFragment fragment) {
        return fragment.categories;
    }

    public static LinearLayout getErrorLayout(CategoriesFragment fragment) {
        return fragment.linearLayoutError;
    }

    public static LinearLayout getLoadingLayout(CategoriesFragment fragment) {
        return fragment.linearLayoutLoading;
    }

    public static RecyclerView getRecyclerView(CategoriesFragment fragment) {
        return fragment.recyclerView;
    }

    public static SwipeRefreshLayout getRefreshLayout(CategoriesFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static CategoryGridAdapter getAdapter(CategoriesFragment fragment) {
        return fragment.adapter;
    }
}
