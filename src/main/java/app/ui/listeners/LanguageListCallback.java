/*
 * Retrofit callback that fills the language screen's list from the server and marks the stored
 * default languages as selected. A successful reply shows the recycler and hides the loading view.
 * It then rebuilds the list, matching each language id against the comma-separated
 * LANGUAGE_DEFAULT preference, and attaches a fresh LanguageAdapter. Error replies and failures
 * hide both views.
 */
package app.ui.listeners;

import android.view.View;

import com.draravex.video.status.downloader.model.Language;
import com.draravex.video.status.downloader.ui.activities.LanguageActivity;

import app.status.adapter.LanguageAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LanguageListCallback implements Callback<List<Language>> {

    public final LanguageActivity activity;

    public LanguageListCallback(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Language>> call, Response<List<Language>> response) {

        if (response.isSuccessful()) {

            for (int i = 0; i < response.body().size(); i++) {
                LanguageActivity.getLanguages(activity).add(response.body().get(i));
            }

            LanguageActivity.getLanguageRecycler(activity).setVisibility(View.VISIBLE);
            LanguageActivity.getLoadingLanguageView(activity).setVisibility(View.GONE);

            if (response.isSuccessful()) {

                // Clearing before the second loop leaves exactly one copy of each returned
                // language, whatever the first loop added.
                LanguageActivity.getLanguages(activity).clear();

                String languageDefault = LanguageActivity.getPreferences(activity).getString("LANGUAGE_DEFAULT");

                // For a stored value of "3,7" the array is {"3","7"}, and the languages with id 3
                // or 7 get selected.
                String[] languagesToSplit = languageDefault.split(",");

                for (int i = 0; i < response.body().size(); i++) {

                    LanguageActivity.getLanguages(activity).add(response.body().get(i));

                    // Splitting an empty string on a comma still yields one empty entry, which
                    // parseInt cannot read, so the matching runs only when something is stored.
                    if (languageDefault.length() != 0) {
                        for (int j = 0; j < languagesToSplit.length; j++) {

                            // Indexing with i works because the list was just cleared, so position
                            // i holds reply item i.
                            if (LanguageActivity.getLanguages(activity).get(i).getId() == Integer.parseInt(languagesToSplit[j])) {
                                LanguageActivity.getLanguages(activity).get(i).setSelected(true);
                            }

                        }
                    }

                }

            }

            LanguageActivity.getLanguageRecycler(activity).setHasFixedSize(true);
            LanguageActivity.getLanguageRecycler(activity).setLayoutManager(LanguageActivity.getLayoutManager(activity));

            // A new adapter is built on every successful reply, so the recycler binds the rebuilt
            // list together with its selection flags.
            LanguageActivity.setLanguageAdapter(activity, new LanguageAdapter(activity, LanguageActivity.getLanguages(activity), true, activity));
            LanguageActivity.getLanguageRecycler(activity).setAdapter(LanguageActivity.getLanguageAdapter(activity));

        }

        else {

            // An error reply hides both the list and the loading view.
            LanguageActivity.getLanguageRecycler(activity).setVisibility(View.GONE);
            LanguageActivity.getLoadingLanguageView(activity).setVisibility(View.GONE);

        }

    }

    @Override
    public void onFailure(Call<List<Language>> call, Throwable t) {

        LanguageActivity.getLanguageRecycler(activity).setVisibility(View.GONE);
        LanguageActivity.getLoadingLanguageView(activity).setVisibility(View.GONE);

    }

}
