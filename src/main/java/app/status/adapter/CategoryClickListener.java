/*
 * Opens the category screen for one grid cell on click, passing that category's id and title and
 * playing the enter/exit animation pair.
 */
package app.status.adapter;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.CategoryActivity;

public class CategoryClickListener implements View.OnClickListener {

    public final CategoryGridAdapter adapter;
    /**
     * The index is captured when the listener is made, but the category is looked up at click
     * time, so the adapter's list must still hold an entry at this index.
     */
    public final int position;

    public CategoryClickListener(CategoryGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity.getApplicationContext(), CategoryActivity.class);
        intent.putExtra("id", adapter.categories.get(position).getId());
        intent.putExtra("title", adapter.categories.get(position).getTitle());
        adapter.activity.startActivity(intent);
        adapter.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
