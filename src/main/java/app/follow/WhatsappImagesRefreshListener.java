/*
 * Rescans the .Statuses folder into WhatsappImagesFragment's list on pull-to-refresh, then
 * notifies the adapter.
 */
package app.follow;

import android.os.Environment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;

public class WhatsappImagesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final WhatsappImagesFragment fragment;

    public WhatsappImagesRefreshListener(WhatsappImagesFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The spinner stops first. The rescan then runs on this thread and finishes before
        // notifyDataSetChanged.
        WhatsappImagesFragment.getSwipeRefresh(fragment).setRefreshing(false);
        WhatsappImagesFragment.loadStatusFiles(fragment, new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses"));
        WhatsappImagesFragment.getAdapter(fragment).notifyDataSetChanged();
    }
}
