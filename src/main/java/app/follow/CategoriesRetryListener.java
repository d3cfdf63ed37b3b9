/*
 * Click handler for the error page's try-again button that simply runs the category fetch again.
 */
package app.follow;

import android.view.View;

public class CategoriesRetryListener implements View.OnClickListener {
    public final CategoriesFragment fragment;

    public CategoriesRetryListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadCategories();
    }
}
