/*
 * Lists downloaded statuses from local storage in a single column. Each time the page becomes
 * visible after inflation, and on pull-to-refresh, loadDownloads rereads the store and rebuilds
 * the list behind the adapter. It drops entries whose file is gone and writes the pruned list
 * back. When only the leading type-0 item remains, the empty image replaces the list.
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
import app.status.storage.DownloadsStore;
import app.decoration.ItemSpacingDecoration;
import app.util.AppUtils;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Status;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadsFragment extends Fragment {

    public StatusAdapter adapter;
    public List<Status> downloads = new ArrayList<>();
    public View rootView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ImageView emptyImage;
    public GridLayoutManager layoutManager;

    public DownloadsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_downloads, container, false);
        if (getResources().getString(R.string.AMOB_ADS_ENABLED_NATIVE).equals("true")) {
            Integer.valueOf(Integer.parseInt(getResources().getString(R.string.ADMOB_ADS_ITEM_BETWWEN_ADS)));
        }
        RelativeLayout activityDownloads = rootView.findViewById(R.id.activity_downloads);
        recyclerView = rootView.findViewById(R.id.recycle_view_home_download);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(getActivity()));
        refreshLayout = rootView.findViewById(R.id.swipe_refreshl_home_download);
        emptyImage = rootView.findViewById(R.id.imageView_empty_download);
        // A one-column GridLayoutManager lays the items out as a vertical list.
        layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);
        recyclerView = rootView.findViewById(R.id.recycle_view_home_download);
        refreshLayout = rootView.findViewById(R.id.swipe_refreshl_home_download);
        // The list passed here is the same one loadDownloads clears and refills in place before it
        // notifies this adapter.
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
        // There is no loaded flag, unlike the categories page, so storage is scanned again each
        // time the page becomes visible; this picks up new downloads and deleted files.
        if (isVisibleToUser && rootView != null) {
            loadDownloads();
        }
    }

    public void loadDownloads() {
        refreshLayout.setRefreshing(true);
        // A new store object is made for each load, and a null result from loadStatuses is treated
        // as no downloads.
        DownloadsStore downloadsStore = new DownloadsStore(getActivity().getApplicationContext());
        List<Status> storedStatuses = downloadsStore.loadStatuses();
        if (storedStatuses == null) {
            storedStatuses = new ArrayList<>();
        }
        downloads.clear();
        // A type-0 item always takes position 0; stored type-0 entries are skipped below, so it
        // appears only once.
        AppUtils.addItemOfType(0, downloads);
        // keep only entries whose local file still exists
        for (int i = 0; i < storedStatuses.size(); i++) {
            if (storedStatuses.get(i).getViewType() != 0 && new File(storedStatuses.get(i).getLocal()).exists()) {
                downloads.add(storedStatuses.get(i));
            }
        }
        // The saved copy leaves out the type-0 item, so the store holds only real downloads, and
        // entries with missing files are removed from it for good.
        ArrayList<Status> statusList = new ArrayList<>();
        for (int i = 0; i < downloads.size(); i++) {
            if (downloads.get(i).getViewType() != 0) {
                statusList.add(downloads.get(i));
            }
        }
        downloadsStore.saveStatuses(statusList);
        // A size of 1 means only the leading type-0 item is present. Example: three stored entries
        // with one file deleted give a size of 3, so the list is shown.
        if (this.downloads.size() != 1) {
            adapter.notifyDataSetChanged();
            emptyImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyImage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        refreshLayout.setRefreshing(false);
    }
}
