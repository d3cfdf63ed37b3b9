/*
 * Opens the all-categories screen with blank id and title extras, then applies the enter and exit
 * animations through the adapter's activity.
 */
package app.status.adapter;

import android.content.Intent;
import android.view.View;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.ui.activities.AllCategoryActivity;

public class OpenAllCategoriesClickListener implements View.OnClickListener {
    public final  CategoryAdapter adapter;

    public OpenAllCategoriesClickListener (CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The application context only supplies the package for the intent; the launch itself goes
        // through the activity.
        Intent intent = new Intent(adapter.activity.getApplicationContext(), AllCategoryActivity.class);
        intent.putExtra("id", "");
        intent.putExtra("title", "");
        adapter.activity.startActivity(intent);
        adapter.activity.overridePendingTransition(R.anim.enter,R.anim.exit);
    }
}
