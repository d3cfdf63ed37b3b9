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
import app.status.storage.DownloadsStore;
import app.decoration.ItemSpacingDecoration;
import app.util.AppUtils;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Status;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists saved downloads in a single column and reloads them each time the tab becomes visible.
 */
public class DownloadsFragment extends Fragment {

    public StatusAdapter adapter;
    public List<Status> downloads = new ArrayList<>();
    public View rootView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ImageView emptyImage;
    public GridLayoutManager layoutManager;

    public DownloadsFragment() {
        Integer.valueOf(0);
        Integer.valueOf(8);
        Boolean.valueOf(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_downloads, container, false);
        getActivity().getApplicationContext().getSharedPreferences("status_app", 0).edit();
        if (getResources().getString(R.string.AMOB_ADS_ENABLED_NATIVE).equals("true")) {
            Boolean.valueOf(true);
            Integer.valueOf(Integer.parseInt(getResources().getString(R.string.ADMOB_ADS_ITEM_BETWWEN_ADS)));
        }
        RelativeLayout activityDownloads = (RelativeLayout) rootView.findViewById(R.id.activity_downloads);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view_home_download);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(getActivity()));
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refreshl_home_download);
        emptyImage = (ImageView) rootView.findViewById(R.id.imageView_empty_download);
        layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 1, 1, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view_home_download);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refreshl_home_download);
        // The adapter gets the same list that loadDownloads refills in place.
        adapter = new StatusAdapter(downloads, null, getActivity(), false, true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(new DownloadsRefreshListener(this));
        // The pager may mark the first page visible before its view exists; it loads now then.
        setUserVisibleHint(getUserVisibleHint());
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null) {
            Integer.valueOf(0);
            loadDownloads();
        }
    }

    /**
     * Precondition: the view must exist, since refreshLayout and adapter are set in onCreateView.
     */
    public void loadDownloads() {
        refreshLayout.setRefreshing(true);
        DownloadsStore download = new DownloadsStore(getActivity().getApplicationContext());
        List<Status> state = download.loadStatuses();
        // A null store result counts as empty; the list is still cleared and an empty list saved.
        if (state == null) {
            state = new ArrayList<>();
        }
        downloads.clear();
        // The list always begins with one item of type 0, so a size of 1 means no downloads.
        AppUtils.addItemOfType(0, downloads);
        // keep only entries whose local file still exists
        for (int i = 0; i < state.size(); i++) {
            // Entries of view type 0, and entries whose local file is gone, are dropped.
            if (state.get(i).getViewType() != 0 && new File(state.get(i).getLocal()).exists()) {
                Boolean.valueOf(false);
                downloads.add(state.get(i));
            }
        }
        // The rebuilt list, without the type-0 item, is saved back, so entries with missing files
        // leave storage for good.
        ArrayList<Status> statusList = new ArrayList<>();
        for (int i = 0; i < downloads.size(); i++) {
            if (downloads.get(i).getViewType() != 0) {
                statusList.add(downloads.get(i));
            }
        }
        download.saveStatuses(statusList);
        // Two surviving downloads give a size of 3 and show the list; none gives 1 and shows the
        // empty image.
        if (this.downloads.size() != 1) {
            adapter.notifyDataSetChanged();
            emptyImage.setVisibility(8);
            recyclerView.setVisibility(0);
        } else {
            emptyImage.setVisibility(0);
            recyclerView.setVisibility(8);
        }
        refreshLayout.setRefreshing(false);
    }

    public static Integer setCounter(DownloadsFragment fragment, Integer i) {
        return i;
    }
}
