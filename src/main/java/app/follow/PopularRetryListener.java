/*
 * The retry button does the same reset as refresh, with page 0, ad counter 0 and load-more
 * allowed, before calling loadPage.
 */
package app.follow;

import android.view.View;

public class PopularRetryListener implements View.OnClickListener {
    private final PopularFragment fragment;

    public PopularRetryListener(PopularFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PopularFragment.setPage(this.fragment, 0);
        PopularFragment.setAdCounter(this.fragment, 0);
        PopularFragment.setCanLoadMore(this.fragment, true);
        fragment.loadPage();
    }
}
