/*
 * Puts AllGIFFragment back into its first-load state when the retry view is tapped, then asks the
 * fragment to reload.
 */
package app.follow;

import android.view.View;

import com.draravex.video.status.downloader.ui.fragement.AllGIFFragment;

public class AllGifRetryListener implements View.OnClickListener {

    public final AllGIFFragment fragment;

    public AllGifRetryListener(AllGIFFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v){
        // Empties the list and resets the ad counter (adCounter) and page counter (page) to
        // 0, so the reload starts from the first page.
        AllGIFFragment.getStatuses(fragment).clear();
        // The adapter is notified right after the clear, so the emptied list is drawn before the
        // reload answers.
        AllGIFFragment.getAdapter(fragment).notifyDataSetChanged();
        AllGIFFragment.setAdCounter(fragment, 0);
        AllGIFFragment.setPage(fragment, 0);
        // Setting hasMore back to true lets the scroll listener request pages again after the
        // reload.
        AllGIFFragment.setHasMore(fragment, true);
        AllGIFFragment.reloadStatuses(fragment);
    }
}
