/*
 * Launches the category screen for the category at the bound position, sending its id and title
 * extras and using the adapter's enter and exit animations.
 */
package app.status.adapter;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.CategoryActivity;

public class OpenCategoryItemClickListener implements View.OnClickListener {
    public final  CategoryAdapter adapter;
    public final int position;

    public OpenCategoryItemClickListener (CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The intent is built from the application context, which only names the package; the
        // activity performs the start, so no new-task flag is needed.
        Intent intent = new Intent(adapter.activity.getApplicationContext(), CategoryActivity.class);
        intent.putExtra("id", adapter.categories.get(position).getId());
        intent.putExtra("title", adapter.categories.get(position).getTitle());
        adapter.activity.startActivity(intent);
        adapter.activity.overridePendingTransition(R.anim.enter,R.anim.exit);
    }
}
