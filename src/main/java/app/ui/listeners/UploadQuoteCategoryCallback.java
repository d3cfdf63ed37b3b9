/*
 * Loads the selectable categories for the upload screen, then chains the language request. On
 * success it copies the categories into the activity's shared list and binds a fresh
 * SelectableCategoryAdapter to the category RecyclerView. It shows the category section only when
 * at least one category arrived.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.model.Category;
import com.draravex.video.status.downloader.ui.activities.UploadQuoteActivity;

import java.util.List;

import app.status.adapter.SelectableCategoryAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadQuoteCategoryCallback implements Callback<List<Category>> {

    public final UploadQuoteActivity activity;

    public UploadQuoteCategoryCallback(UploadQuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
        if (response.isSuccessful()){
            // Clearing first stops repeated responses from adding the same categories twice.
            UploadQuoteActivity.getCategories(activity).clear();
            for (int i = 0; i < response.body().size(); i++) {
                UploadQuoteActivity.getCategories(activity).add(response.body().get(i));
            }
            // A new adapter wraps the same shared list on each response, so the RecyclerView
            // always sees the freshly copied data.
            UploadQuoteActivity.setCategoryAdapter(activity, new SelectableCategoryAdapter(activity, UploadQuoteActivity.getCategories(activity),true, activity));
            UploadQuoteActivity.getCategoryRecyclerView(activity).setHasFixedSize(true);
            UploadQuoteActivity.getCategoryRecyclerView(activity).setAdapter(UploadQuoteActivity.getCategoryAdapter(activity));
            UploadQuoteActivity.getCategoryRecyclerView(activity).setLayoutManager(UploadQuoteActivity.getCategoryLayoutManager(activity));
            // With zero categories the section's visibility is left as it was. Example: an empty
            // body of size 0 skips this, while size 3 shows it.
            if (response.body().size() > 0) {
                UploadQuoteActivity.getCategoryLayout(activity).setVisibility(View.VISIBLE);
            }
        }
        // Dismissal and loadLanguages run on success, on HTTP error and on failure alike, so the
        // dialog never stays up.
        UploadQuoteActivity.getProgressDialog(activity).dismiss();
        UploadQuoteActivity.loadLanguages(activity);
    }

    @Override
    public void onFailure(Call<List<Category>> call, Throwable t) {
        // The failure path still moves on to languages, so a category error never blocks the
        // language list.
        UploadQuoteActivity.getProgressDialog(activity).dismiss();
        UploadQuoteActivity.loadLanguages(activity);
    }
}
