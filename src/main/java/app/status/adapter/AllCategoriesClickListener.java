/*
 * Opens the all-categories screen when its view is clicked, sending empty id and title extras and
 * playing the enter/exit animation pair; only the adapter's activity is read.
 */
package app.status.adapter;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.AllCategoryActivity;

public class AllCategoriesClickListener implements View.OnClickListener {
    public final CategoryGridAdapter adapter;

    public AllCategoriesClickListener(CategoryGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity.getApplicationContext(), AllCategoryActivity.class);
        // Empty strings are sent instead of leaving the extras out, so both keys are always
        // present in the intent.
        intent.putExtra("id", "");
        intent.putExtra("title", "");
        adapter.activity.startActivity(intent);
        adapter.activity.overridePendingTransition(R.anim.enter, R.anim.exit);

    }
}
