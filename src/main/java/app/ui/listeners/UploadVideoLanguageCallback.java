/*
 * Retrofit callback for the language list of UploadVideoActivity. On success it refills the
 * activity's language list, builds a SelectableLanguageAdapter over that list and wires it into
 * the language RecyclerView with the activity's layout manager. The progress dialog is closed on
 * every outcome.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.model.Language;
import com.draravex.video.status.downloader.ui.activities.UploadVideoActivity;

import app.status.adapter.SelectableLanguageAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads languages for the upload screen's language picker.
 */
public class UploadVideoLanguageCallback implements Callback<List<Language>> {

    public final UploadVideoActivity activity;

    public UploadVideoLanguageCallback(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Language>> call, Response<List<Language>> response) {

        if (response.isSuccessful()) {

            List<String> languages = new ArrayList<>();

            // Cleared before refilling, so a repeated reply replaces the entries instead of
            // appending duplicates.
            UploadVideoActivity.getLanguages(activity).clear();

            for (int i = 0; i < response.body().size(); i++) {

                // The first entry of the reply is skipped. A reply of 4 languages gives 3 entries
                // in the activity list.
                if (i != 0) {
                    UploadVideoActivity.getLanguages(activity).add(response.body().get(i));
                    languages.add(response.body().get(i).getLanguage());
                }

            }

            UploadVideoActivity.setLanguageAdapter(activity, new SelectableLanguageAdapter(activity, UploadVideoActivity.getLanguages(activity), true, activity));

            // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own
            // size, so it can skip a full relayout on updates.
            UploadVideoActivity.getLanguageRecyclerView(activity).setHasFixedSize(true);
            UploadVideoActivity.getLanguageRecyclerView(activity).setAdapter(UploadVideoActivity.getLanguageAdapter(activity));
            UploadVideoActivity.getLanguageRecyclerView(activity).setLayoutManager(UploadVideoActivity.getLanguageLayoutManager(activity));

            // The threshold is above 1 because of the skip above: the section appears only if a
            // language remains after dropping the first.
            if (response.body().size() > 1) {
                // This callback only makes the section visible; it never hides it again.
                UploadVideoActivity.getLanguageLayout(activity).setVisibility(View.VISIBLE);
            }

        }

        // The progress dialog is dismissed for success and error replies alike.
        UploadVideoActivity.getProgressDialog(activity).dismiss();

    }

    @Override
    public void onFailure(Call<List<Language>> call, Throwable t) {

        // A network failure leaves the language list and section as they were and only closes the
        // dialog.
        UploadVideoActivity.getProgressDialog(activity).dismiss();

    }

}
