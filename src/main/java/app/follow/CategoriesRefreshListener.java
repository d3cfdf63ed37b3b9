/*
 * Pull-to-refresh handler for the categories grid that fetches the list again; the callback
 * replaces its contents and stops the spinner.
 */
package app.follow;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CategoriesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CategoriesFragment fragment;

    public CategoriesRefreshListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadCategories();
    }
}
