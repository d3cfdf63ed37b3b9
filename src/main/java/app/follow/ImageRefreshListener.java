package app.follow;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draravex.video.status.downloader.ui.fragement.AllImageFragment;

public class ImageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final AllImageFragment fragment;

    public ImageRefreshListener(AllImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh empties the list and resets the ad counter (adCounter) and page counter
        // (page) to 0, so the reload starts from the first page.
        AllImageFragment.getStatuses(fragment).clear();
        AllImageFragment.getAdapter(fragment).notifyDataSetChanged();
        AllImageFragment.setAdCounter(fragment, 0);
        AllImageFragment.setPage(fragment, 0);
        AllImageFragment.setHasMore(fragment, true);
        AllImageFragment.reloadStatuses(fragment);
    }
}
