/*
 * Lets the user pick content languages from a two-column grid filled from the backend. onCreate
 * binds the views, wires Save and Back to listener objects, and requests the language list from
 * LanguageListCallback. The callback and the listeners reach this screen's list, views,
 * preferences and adapter through the static accessors. Ticks are kept in the adapter, and Save
 * reads them through getSelectedLanguages.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.prefs.AppPreferences;
import app.status.adapter.LanguageAdapter;
import app.status.adapter.LanguageGridHolder;

import app.ui.listeners.LanguageBackClickListener;
import app.ui.listeners.LanguageListCallback;
import app.ui.listeners.LanguageSaveClickListener;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;
import com.draravex.video.status.downloader.model.Language;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the content languages (the backend's first entry, id 0, stands for all of them), with
 * those of LANGUAGE_DEFAULT ticked. Save keeps the ticked ones as LANGUAGE_DEFAULT and in
 * "MY_LANG"; every list then asks for statuses in them.
 */
public class LanguageActivity extends AppCompatActivity implements LanguageGridHolder.LanguageSelectionListener {

    /**
     * Empty until the backend answers, then filled through getLanguages.
     */
    public List<Language> languages = new ArrayList<>();
    public LanguageAdapter languageAdapter;
    public RecyclerView languageRecycler;
    /**
     * Shown until the language list has come back.
     */
    public LinearLayout loadingLanguageView;
    /**
     * onCreate only creates the two-column manager; it is handed out through getLayoutManager and
     * is not attached to the recycler here.
     */
    public GridLayoutManager layoutManager;
    public AppPreferences preferences;

    /**
     * Static accessors let the listener and callback classes reach the activity's state.
     */
    public static List<Language> getLanguages(LanguageActivity activity) {
        return activity.languages;
    }

    public static RecyclerView getLanguageRecycler(LanguageActivity activity) {
        return activity.languageRecycler;
    }

    public static LinearLayout getLoadingLanguageView(LanguageActivity activity) {
        return activity.loadingLanguageView;
    }

    public static GridLayoutManager getLayoutManager(LanguageActivity activity) {
        return activity.layoutManager;
    }

    public static AppPreferences getPreferences(LanguageActivity activity) {
        return activity.preferences;
    }

    /**
     * The adapter is set only from outside, so languageAdapter stays null until the list has
     * loaded.
     */
    public static void setLanguageAdapter(LanguageActivity activity, LanguageAdapter adapter) {
        activity.languageAdapter = adapter;
    }

    public static LanguageAdapter getLanguageAdapter(LanguageActivity activity) {
        return activity.languageAdapter;
    }

    /**
     * The ticked languages, in list order.
     */
    public static List<Language> getSelectedLanguages(LanguageActivity activity) {
        // Needs the adapter, so it can only be called after the language list has loaded.
        return activity.languageAdapter.getSelectedLanguages();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The preferences hold LANGUAGE_DEFAULT and are handed to the listeners through
        // getPreferences.
        preferences = new AppPreferences(getApplicationContext());

        setContentView(R.layout.activity_language);

        languageRecycler = (RecyclerView) findViewById(R.id.recycler_view_language);
        loadingLanguageView = (LinearLayout) findViewById(R.id.linear_layout_load_language);
        layoutManager = new GridLayoutManager(this, 2);

        Button saveButton = (Button) findViewById(R.id.button_save_language);
        saveButton.setOnClickListener(new LanguageSaveClickListener(this));
        ImageView backButton = (ImageView) findViewById(R.id.image_view_back_language);
        backButton.setOnClickListener(new LanguageBackClickListener(this));

        // The only request this screen sends; nothing here retries it.
        ApiClient.getClient().create(apiRest.class).languageAll().enqueue(new LanguageListCallback(this));
    }

    /**
     * The adapter keeps the ticks itself; Save reads them from it.
     */
    @Override
    public void onLanguageSelected(Language language) {
    }
}
