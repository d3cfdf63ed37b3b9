/*
 * Rescans the .Statuses folder into WhatsappVideosFragment's list on pull-to-refresh, then
 * notifies the adapter.
 */
package app.follow;

import android.os.Environment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;

public class WhatsappVideosRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final WhatsappVideosFragment fragment;

    public WhatsappVideosRefreshListener(WhatsappVideosFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The spinner stops before the rescan. The scan runs on this thread and completes before
        // notifyDataSetChanged.
        WhatsappVideosFragment.getSwipeRefresh(fragment).setRefreshing(false);
        WhatsappVideosFragment.loadStatusFiles(fragment, new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses"));
        WhatsappVideosFragment.getAdapter(fragment).notifyDataSetChanged();
    }
}
