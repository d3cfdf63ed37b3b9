/*
 * Handles the reply to the upload screen's category request and chains the language request after
 * it. Success refills the shared category list and binds a new selectable adapter and layout
 * manager to the category view. It reveals the category section when any category came back. The
 * progress dialog is dismissed here only on errors; on success, UploadGifLanguageCallback
 * dismisses it.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Category;
import com.draravex.video.status.downloader.ui.activities.UploadGifActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.status.adapter.SelectableCategoryAdapter;
import app.util.AppUtils;

/**
 * Fills the upload screen's selectable category list. An unsuccessful response or a network
 * failure shows an indefinite retry snackbar. loadLanguages runs on every outcome.
 */
public class UploadGifCategoryCallback implements Callback<List<Category>> {

    public final UploadGifActivity activity;

    public UploadGifCategoryCallback(UploadGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
        if (response.isSuccessful()) {

            // Clearing before the refill keeps a retried load from duplicating categories.
            UploadGifActivity.getCategories(activity).clear();

            ArrayList<Category> categoryList;
            // Each pass gives advance the reply body, the index and the activity's category list,
            // and whatever it returns becomes the next index.
            for (int i = 0; i < response.body().size(); i = AppUtils.advance(response.body(), i, categoryList, i, 1)) {
                categoryList = UploadGifActivity.getCategories(activity);
            }

            // A new adapter is built on every successful reply and replaces the old one on the
            // view.
            UploadGifActivity.setCategoryAdapter(activity, new SelectableCategoryAdapter(activity,
                    UploadGifActivity.getCategories(activity), true, activity));
            UploadGifActivity.getCategoryRecyclerView(activity).setHasFixedSize(true);
            UploadGifActivity.getCategoryRecyclerView(activity).setAdapter(UploadGifActivity.getCategoryAdapter(activity));
            UploadGifActivity.getCategoryRecyclerView(activity).setLayoutManager(UploadGifActivity.getCategoryLayoutManager(activity));
            // With an empty body, the section keeps whatever visibility it had.
            if (response.body().size() > 0) {
                UploadGifActivity.getCategoryLayout(activity).setVisibility(View.VISIBLE);
            }
        } else {
            UploadGifActivity.getProgressDialog(activity).dismiss();
            Snackbar snackbar = Snackbar
                    .make(UploadGifActivity.getUploadLayout(activity), activity.getResources().getString(R.string.no_connexion), Snackbar.LENGTH_INDEFINITE);
            // The retry action holds this callback and calls loadCategories on its activity.
            snackbar.setAction(activity.getResources().getString(R.string.retry), new UploadGifCategoryRetryListener(this));
            snackbar.setActionTextColor(Color.RED);
            View snackbarView = snackbar.getView();
            // The snackbar's message TextView is found by the Material library's id so it can be
            // colored yellow; the action text is red.
            TextView textView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
        // Calling it after either branch means the language request is sent only once the category
        // reply has arrived.
        UploadGifActivity.loadLanguages(activity);
    }

    @Override
    public void onFailure(Call<List<Category>> call, Throwable t) {
        UploadGifActivity.getProgressDialog(activity).dismiss();
        Snackbar snackbar = Snackbar
                .make(UploadGifActivity.getUploadLayout(activity), activity.getResources().getString(R.string.no_connexion), Snackbar.LENGTH_INDEFINITE);
        // Failures get the same snackbar, but with UploadGifCategoryRetryFailureListener, whose
        // click also calls loadCategories.
        snackbar.setAction(activity.getResources().getString(R.string.retry), new UploadGifCategoryRetryFailureListener(this));
        snackbar.setActionTextColor(Color.RED);
        View snackbarView = snackbar.getView();
        TextView textView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
        UploadGifActivity.loadLanguages(activity);
    }
}
