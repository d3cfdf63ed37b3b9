/*
 * Resets the all-video list to its first page and fetches it again when the bound view is clicked,
 * doing the same steps as pull-to-refresh.
 */
package app.follow;

import android.view.View;

import com.draravex.video.status.downloader.ui.fragement.AllVideoFragment;

public class AllVideoClickListener implements View.OnClickListener {
    public final AllVideoFragment fragment;

    public AllVideoClickListener(AllVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AllVideoFragment.getStatuses(fragment).clear();
        AllVideoFragment.getAdapter(fragment).notifyDataSetChanged();
        // The counter that places type-6 items restarts, so their spacing counts from the top of
        // the new list.
        AllVideoFragment.setAdCounter(fragment, 0);
        AllVideoFragment.setPage(fragment, 0);
        AllVideoFragment.setHasMore(fragment, true);
        AllVideoFragment.reloadStatuses(fragment);
    }
}
