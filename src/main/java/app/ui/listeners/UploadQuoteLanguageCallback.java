/*
 * Loads the selectable languages for the upload screen. It copies every language except the first
 * into the activity's shared list and binds a fresh SelectableLanguageAdapter to the language
 * RecyclerView. The language section is shown only when something remains after the skip, and the
 * progress dialog is dismissed on every path.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.model.Language;
import com.draravex.video.status.downloader.ui.activities.UploadQuoteActivity;

import java.util.ArrayList;
import java.util.List;

import app.status.adapter.SelectableLanguageAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadQuoteLanguageCallback implements Callback<List<Language>> {

    public final UploadQuoteActivity activity;

    public UploadQuoteLanguageCallback(UploadQuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Language>> call, Response<List<Language>> response) {
        if (response.isSuccessful()){
            List<String> languagesNames = new ArrayList<>();
            // Clearing before the copy keeps a repeated response from doubling the list.
            UploadQuoteActivity.getLanguages(activity).clear();
            for (int i = 0; i < response.body().size(); i++) {
                // The element at index 0 is never copied. Example: a body of 4 languages leaves 3
                // in the list, from indices 1 to 3.
                if (i != 0){
                    UploadQuoteActivity.getLanguages(activity).add(response.body().get(i));
                    languagesNames.add(response.body().get(i).getLanguage());
                }
            }
            // The adapter is rebuilt over the same shared list each time, so the RecyclerView
            // always reads the list just filled.
            UploadQuoteActivity.setLanguageAdapter(activity, new SelectableLanguageAdapter(activity, UploadQuoteActivity.getLanguages(activity),true, activity));
            UploadQuoteActivity.getLanguageRecyclerView(activity).setHasFixedSize(true);
            UploadQuoteActivity.getLanguageRecyclerView(activity).setAdapter(UploadQuoteActivity.getLanguageAdapter(activity));
            UploadQuoteActivity.getLanguageRecyclerView(activity).setLayoutManager(UploadQuoteActivity.getLanguageLayoutManager(activity));
            // The threshold is 1, not 0, because the first element is skipped. A body of size 1
            // leaves the list empty and the section unchanged, while size 2 leaves one language
            // and shows it.
            if (response.body().size() > 1) {
                UploadQuoteActivity.getLanguageLayout(activity).setVisibility(View.VISIBLE);
            }
        }
        // Unlike the category callback, this does not call loadLanguages; it only dismisses the
        // dialog.
        UploadQuoteActivity.getProgressDialog(activity).dismiss();
    }

    @Override
    public void onFailure(Call<List<Language>> call, Throwable t) {
        // A network failure only dismisses the dialog, leaving the language list and section as
        // they were.
        UploadQuoteActivity.getProgressDialog(activity).dismiss();
    }
}
