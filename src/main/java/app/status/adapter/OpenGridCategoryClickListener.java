/*
 * Handles a tap on the category grid. It reads the category at the fixed position from the host
 * adapter's list and puts its id and title into an Intent for CategoryActivity. It then starts
 * that activity from the host's activity and applies the enter/exit animations.
 */
package app.status.adapter;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.CategoryActivity;

/**
 * Opens CategoryActivity for the category at position in CategoryGridAdapter, passing its id and
 * title.
 */
public class OpenGridCategoryClickListener implements View.OnClickListener {

    public final CategoryGridAdapter host;
    public final int position;

    public OpenGridCategoryClickListener(CategoryGridAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The application context only names the target class here; the start goes through the
        // activity, so no new-task flag is needed.
        Intent intent = new Intent(host.activity.getApplicationContext(), CategoryActivity.class);
        intent.putExtra("id", host.categories.get(position).getId());
        intent.putExtra("title", host.categories.get(position).getTitle());
        host.activity.startActivity(intent);
        // Must directly follow startActivity for the animations to apply to this launch.
        host.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
