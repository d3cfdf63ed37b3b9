/*
 * Saves the language choice when clicked. It joins the ids of the adapter's selected languages
 * into a comma-separated string and marks matching entries in the activity's own list as selected.
 * It then refreshes the adapter and stores the string under LANGUAGE_DEFAULT. Finally it
 * serializes the activity's list with Gson into the MY_LANG preferences file under LANG_LIST and
 * finishes the activity.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;
import com.draravex.video.status.downloader.model.Language;
import com.draravex.video.status.downloader.ui.activities.LanguageActivity;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppPreferences;

public class LanguageSaveClickListener implements View.OnClickListener {

    public final LanguageActivity activity;

    public LanguageSaveClickListener(LanguageActivity languageActivity) {
        this.activity = languageActivity;
    }

    @Override
    public void onClick(View v) {

        // Collects the ids of the selected adapter items (getSelectedLanguages) as a comma-separated
        // list. Ids 1, 4 and 7 give "1,4,7".
        String defaultLanguage = "";

        for (int i = 0; i < LanguageActivity.getLanguageAdapter(this.activity).getSelectedLanguages().size(); i++) {
            if (i == 0) {
                defaultLanguage = defaultLanguage + LanguageActivity.getLanguageAdapter(this.activity).getSelectedLanguages().get(i).getId().intValue();
            } else {
                defaultLanguage = defaultLanguage + "," + LanguageActivity.getLanguageAdapter(this.activity).getSelectedLanguages().get(i).getId();
            }

            // Each adapter selection is compared by id against every entry of the activity list.
            // Entries are only ever set selected here and never cleared, so an earlier mark stays.
            for (int j = 0; j < LanguageActivity.getSelectedLanguages(this.activity).size(); j++) {
                if (LanguageActivity.getSelectedLanguages(this.activity).get(j).getId().equals(LanguageActivity.getLanguageAdapter(this.activity).getSelectedLanguages().get(i).getId())) {
                    LanguageActivity.getSelectedLanguages(this.activity).get(j).setSelected(true);
                }
            }
        }

        // Update UI
        LanguageActivity.getLanguageAdapter(this.activity).notifyDataSetChanged();

        // Updating data
        AppPreferences preferences = LanguageActivity.getPreferences(this.activity);
        // With no selection the loop above never runs, and an empty string is stored.
        preferences.editor.putString("LANGUAGE_DEFAULT", defaultLanguage);
        preferences.editor.commit();

        // Building list
        List<Language> languageList = new ArrayList<>();
        // The copy takes every entry of the activity list, whether it was marked selected or not.
        for (int j = 0; j < LanguageActivity.getSelectedLanguages(this.activity).size(); j++) {
            languageList.add(LanguageActivity.getSelectedLanguages(this.activity).get(j));
        }

        // Store the list in shared preferences
        SharedPreferences.Editor edit = this.activity.getApplicationContext().getSharedPreferences("MY_LANG", Context.MODE_PRIVATE).edit();
        // To save our data
        edit.putString("LANG_LIST", new Gson().toJson(languageList));
        // apply queues the write in the background, and the activity finishes without waiting for
        // it to complete.
        edit.apply();

        // Go back to previous activity
        this.activity.finish();
    }
}
