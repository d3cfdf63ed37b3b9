/*
 * Retrofit callback that loads categories for the video upload screen into a selectable list, then
 * moves on to loading languages. A successful reply replaces the activity's categories, attaches a
 * new SelectableCategoryAdapter, and reveals the category layout if anything came back. An error
 * reply or a failure shows an indefinite snackbar with a retry action. Both paths call
 * loadLanguages and dismiss the progress dialog, so the language load runs even when categories
 * did not load.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Category;
import com.draravex.video.status.downloader.ui.activities.UploadVideoActivity;

import app.status.adapter.SelectableCategoryAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadVideoCategoriesCallback implements Callback<List<Category>> {

    public final UploadVideoActivity activity;

    public UploadVideoCategoriesCallback(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {

        if (response.isSuccessful()) {

            // Clearing before adding lets a repeated load replace the earlier list instead of
            // adding to it.
            UploadVideoActivity.getCategories(activity).clear();

            for (int i = 0; i < response.body().size(); i++) {
                UploadVideoActivity.getCategories(activity).add(response.body().get(i));
            }

            // The adapter gets the same list object the activity holds, so later changes to that
            // list are what the adapter shows.
            UploadVideoActivity.setCategoryAdapter(activity, new SelectableCategoryAdapter(activity, UploadVideoActivity.getCategories(activity), true, activity));

            UploadVideoActivity.getCategoryRecyclerView(activity).setHasFixedSize(true);
            UploadVideoActivity.getCategoryRecyclerView(activity).setAdapter(UploadVideoActivity.getCategoryAdapter(activity));
            UploadVideoActivity.getCategoryRecyclerView(activity).setLayoutManager(UploadVideoActivity.getCategoryLayoutManager(activity));

            // With zero categories the layout keeps its current visibility rather than being
            // hidden.
            if (response.body().size() > 0) {
                UploadVideoActivity.getCategoryLayout(activity).setVisibility(View.VISIBLE);
            }

        }
        else {

            // Non-2xx reply: an indefinite snackbar offers a retry through
            // UploadVideoCategoryRetryListener.
            Snackbar snackbar = Snackbar.make(UploadVideoActivity.getUploadLayout(activity), activity.getResources().getString(R.string.no_connexion), Snackbar.LENGTH_INDEFINITE);

            // The retry listener receives this callback object rather than the activity.
            snackbar.setAction(activity.getResources().getString(R.string.retry), new UploadVideoCategoryRetryListener(this));
            snackbar.setActionTextColor(Color.RED);

            View snackbarView = snackbar.getView();
            // The message view is found by the snackbar_text id from the material R class so it can
            // be recoloured.
            TextView textView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);

            snackbar.show();

        }

        // This runs after either branch, so languages load whether or not the categories did.
        UploadVideoActivity.loadLanguages(activity);
        UploadVideoActivity.getProgressDialog(activity).dismiss();

    }

    @Override
    public void onFailure(Call<List<Category>> call, Throwable t) {

        // Network or conversion failure: indicators are cleared first. The snackbar's retry goes
        // to EmptyClickListener instead.
        UploadVideoActivity.loadLanguages(activity);
        UploadVideoActivity.getProgressDialog(activity).dismiss();

        Snackbar snackbar = Snackbar.make(UploadVideoActivity.getUploadLayout(activity), activity.getResources().getString(R.string.no_connexion), Snackbar.LENGTH_INDEFINITE);

        // EmptyClickListener also receives this callback; the two snackbars differ only in this
        // action listener.
        snackbar.setAction(activity.getResources().getString(R.string.retry), new EmptyClickListener(this));
        snackbar.setActionTextColor(Color.RED);

        View snackbarView = snackbar.getView();
        TextView textView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);

        snackbar.show();

    }

}
