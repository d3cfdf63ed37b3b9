/*
 * Handles the reply to the upload screen's language request. Success refills the shared language
 * list from every entry except the first, and dismisses the progress dialog. It binds a new
 * selectable adapter and shows the language section when at least one language remains. An
 * unsuccessful reply and a network failure both dismiss the dialog and show an indefinite retry
 * snackbar, each with its own retry listener.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Language;
import com.draravex.video.status.downloader.ui.activities.UploadGifActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.status.adapter.SelectableLanguageAdapter;

/**
 * Fills the upload screen's language list. Unlike the category callback, it never calls loadLanguages
 * itself; only its retry actions do.
 */
public class UploadGifLanguageCallback implements Callback<List<Language>> {

    public final UploadGifActivity activity;

    public UploadGifLanguageCallback(UploadGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Language>> call, Response<List<Language>> response) {
        if (response.isSuccessful()) {

            //Create the list of languages
            List<String> languageList = new ArrayList<>();

            // Clearing first keeps a retried load from stacking duplicates.
            UploadGifActivity.getLanguages(activity).clear();

            for (int i = 0; i < response.body().size(); i++) {
                // Index 0 is always skipped, so a body of 3 languages stores entries 1 and 2, and
                // the list ends with 2 items.
                if (i != 0) {
                    UploadGifActivity.getLanguages(activity).add(response.body().get(i));
                    languageList.add(response.body().get(i).getLanguage());
                }
            }

            // In the category-then-language chain, this is the only dismissal on full success,
            // since the category callback dismisses only on errors.
            UploadGifActivity.getProgressDialog(activity).dismiss();
            UploadGifActivity.setLanguageAdapter(activity, new SelectableLanguageAdapter(activity, UploadGifActivity.getLanguages(activity), true, activity));
            UploadGifActivity.getLanguageRecyclerView(activity).setHasFixedSize(true);
            UploadGifActivity.getLanguageRecyclerView(activity).setAdapter(UploadGifActivity.getLanguageAdapter(activity));
            UploadGifActivity.getLanguageRecyclerView(activity).setLayoutManager(UploadGifActivity.getLanguageLayoutManager(activity));
            // The size > 1 test matches the skipped first entry. A body of 1 leaves the list empty
            // and the section's visibility untouched.
            if (response.body().size() > 1) {
                UploadGifActivity.getLanguageLayout(activity).setVisibility(View.VISIBLE);
            }

        } else {
            UploadGifActivity.getProgressDialog(activity).dismiss();
            Snackbar snackbar = Snackbar
                    .make(UploadGifActivity.getUploadLayout(activity), activity.getResources().getString(R.string.no_connexion), Snackbar.LENGTH_INDEFINITE);
            // UploadGifLanguageRetryListener calls loadLanguages, so a click sends the language
            // request again.
            snackbar.setAction(activity.getResources().getString(R.string.retry), new UploadGifLanguageRetryListener(this));
            snackbar.setActionTextColor(Color.RED);
            View snackbarView = snackbar.getView();
            TextView textView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    @Override
    public void onFailure(Call<List<Language>> call, Throwable t) {
        UploadGifActivity.getProgressDialog(activity).dismiss();
        Snackbar snackbar = Snackbar
                .make(UploadGifActivity.getUploadLayout(activity), activity.getResources().getString(R.string.no_connexion), Snackbar.LENGTH_INDEFINITE);
        // The failure path uses UploadGifLanguageRetryFailureListener, which also calls
        // loadLanguages.
        snackbar.setAction(activity.getResources().getString(R.string.retry), new UploadGifLanguageRetryFailureListener(this));
        snackbar.setActionTextColor(Color.RED);
        View snackbarView = snackbar.getView();
        TextView textView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }
}
