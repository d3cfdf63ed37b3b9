package app.follow;

import android.view.View;

import com.draravex.video.status.downloader.ui.fragement.AllImageFragment;

public class ImageRetryListener implements View.OnClickListener {
    public final AllImageFragment fragment;

    public ImageRetryListener(AllImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Retry empties the list and resets the ad counter (adCounter) and page counter
        // (page) to 0, so the reload starts from the first page.
        AllImageFragment.getStatuses(fragment).clear();
        AllImageFragment.getAdapter(fragment).notifyDataSetChanged();
        AllImageFragment.setAdCounter(fragment, 0);
        AllImageFragment.setPage(fragment, 0);
        AllImageFragment.setHasMore(fragment, true);
        AllImageFragment.reloadStatuses(fragment);
    }
}
