/*
 * Collects a quote typed by the user and sends it with a colour taken from the theme, a fixed font
 * number and the selected category and language ids through apiRest.uploadQuote. onCreate attaches
 * a text watcher and click listeners, each built with this activity, then shows a loading dialog
 * and requests the categories. loadLanguages starts the language request separately. submit and
 * cancel switch between writing and the details panel. uploadQuote reads the text and the
 * adapters' selections; unlike the GIF and video screens, there is no file or permission check,
 * and uploadQuote opens no progress dialog of its own.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.prefs.AppPreferences;
import app.status.adapter.CategorySelectHolder;
import app.status.adapter.SelectableLanguageAdapter;
import app.status.adapter.LanguageHolder;
import app.status.adapter.SelectableCategoryAdapter;
import app.ui.listeners.UploadQuoteCallback;
import app.ui.listeners.UploadQuoteCancelClickListener;
import app.ui.listeners.UploadQuoteCategoryCallback;
import app.ui.listeners.UploadQuoteClickListener;
import app.ui.listeners.UploadQuoteKeyboardListener;
import app.ui.listeners.UploadQuoteLanguageCallback;
import app.ui.listeners.UploadQuoteSubmitClickListener;
import app.ui.listeners.UploadQuoteTextWatcher;
import app.util.AppUtils;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;
import com.draravex.video.status.downloader.model.Category;
import com.draravex.video.status.downloader.model.Language;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for writing a quote on a coloured preview: the submit button (shown once there is text)
 * opens the categories and languages with Upload and Back; the quote is sent with the preview's
 * colour and font.
 */
public class UploadQuoteActivity extends AppCompatActivity implements CategorySelectHolder.CategorySelectListener, LanguageHolder.LanguageSelectListener {
    // the quote fonts are numbered from 1; the preview shows the first
    private static final String QUOTE_FONT = "1";
    /**
     * Set through setCategoryAdapter; while this or languageAdapter is null, uploadQuote stops
     * with a no-connection toast.
     */
    private SelectableCategoryAdapter categoryAdapter;
    private SelectableLanguageAdapter languageAdapter;
    /**
     * Holds the loading dialog from onCreate; nothing in this class replaces or dismisses it, and
     * getProgressDialog hands it out.
     */
    private ProgressDialog progressDialog;
    private List<Category> categories = new ArrayList<>();
    private List<Language> languages = new ArrayList<>();
    /**
     * detailsLayout is the panel that submit shows and that cancel and uploadQuote hide again.
     */
    private LinearLayout categoriesLayout, languagesLayout, detailsLayout;
    private RecyclerView categoryRecyclerView, languageRecyclerView;
    private LinearLayoutManager categoryLayoutManager, languageLayoutManager;
    private EditText quoteInput;
    private TextView previewText;
    private FloatingActionButton submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_quote);

        categoriesLayout = findViewById(R.id.linear_layout_categories);
        languagesLayout = findViewById(R.id.linear_layout_langauges);
        detailsLayout = findViewById(R.id.linear_layout_details);
        categoryRecyclerView = findViewById(R.id.recycle_view_selected_category);
        languageRecyclerView = findViewById(R.id.recycle_view_selected_language);
        categoryLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        languageLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        quoteInput = findViewById(R.id.edit_text_quote);
        previewText = findViewById(R.id.text_view_quote_preview);
        submitButton = findViewById(R.id.fab_upload);
        // Upload and Back are kept only as local variables; once their listeners are attached,
        // nothing in this class touches them again.
        Button uploadButton = findViewById(R.id.button_quote_upload);
        Button cancelButton = findViewById(R.id.button_quote_cancel);

        quoteInput.addTextChangedListener(new UploadQuoteTextWatcher(this));
        previewText.setOnClickListener(new UploadQuoteKeyboardListener(this));
        submitButton.setOnClickListener(new UploadQuoteSubmitClickListener(this));
        uploadButton.setOnClickListener(new UploadQuoteClickListener(this));
        cancelButton.setOnClickListener(new UploadQuoteCancelClickListener(this));

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.upload_quote));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //loading categories from the server; the languages follow (loadLanguages)
        progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.operation_progress), true);
        // Started only after every field and listener is assigned, so UploadQuoteCategoryCallback,
        // which is given this activity, finds them set.
        ApiClient.getClient().create(apiRest.class).categoriesImageAll().enqueue(new UploadQuoteCategoryCallback(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts like the back key and closes the screen; other items go to the
            // default handling.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //loading languages from the server, once the category reply is in
    public static void loadLanguages(UploadQuoteActivity activity) {
        // Enqueued asynchronously on a fresh service; the reply goes to
        // UploadQuoteLanguageCallback together with the activity.
        ApiClient.getClient().create(apiRest.class).languageAll().enqueue(new UploadQuoteLanguageCallback(activity));
    }

    @Override
    public void onCategorySelected(Category category) {
    }

    @Override
    public void onLanguageSelected(Language language) {
    }

    // the submit button: shows the categories and languages with Upload and Back
    public void submit() {
        // submit and cancel change the button and the panel in opposite directions, so exactly one
        // of the two is on screen after either call.
        submitButton.hide();
        detailsLayout.setVisibility(View.VISIBLE);
    }

    // Back: returns to the quote
    public void cancel() {
        detailsLayout.setVisibility(View.GONE);
        submitButton.show();
    }

    // Upload: a quote shorter than 3 characters is refused; on a failed upload UploadQuoteCallback
    // shows the submit button again
    public static void uploadQuote(UploadQuoteActivity activity) {
        // Only the trimmed text is checked and sent: "  ab " becomes "ab", which has two
        // characters and is refused, while "abc" passes.
        String quote = activity.quoteInput.getText().toString().trim();
        if (quote.length() < 3) {
            AppUtils.showToast(activity, R.string.quote_text_error, activity, Toast.LENGTH_SHORT);
            return;
        }
        // Without categories and languages (their load failed) there is nothing to pick them from.
        if (activity.categoryAdapter == null || activity.languageAdapter == null) {
            AppUtils.showToast(activity, R.string.no_connexion, activity, Toast.LENGTH_SHORT);
            return;
        }
        // The details panel is hidden as soon as both checks pass, before the request is built;
        // nothing later in this method shows it or the submit button again.
        activity.detailsLayout.setVisibility(View.GONE);
        AppPreferences appPreferences = new AppPreferences(activity.getApplicationContext());
        // The mask drops the alpha byte and the format gives six upper-case hex digits, so a
        // colour of 0xFF123456 is sent as "#123456" whatever its alpha.
        String color = String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(activity, R.color.colorPrimary));
        String languageIds = "";
        // Each selected language id is appended to the string so far through AppUtils.builderOf
        // with "_"; with no selection, the loop body never runs.
        for (int i = 0; i < activity.languageAdapter.getSelectedLanguages().size(); i++) {
            languageIds = AppUtils.builderOf(languageIds, "_").append(activity.languageAdapter.getSelectedLanguages().get(i).getId()).toString();
        }
        String categoryIds = "";
        // Category ids are built the same way, in the adapter's selection order.
        for (int i = 0; i < activity.categoryAdapter.getSelectedCategories().size(); i++) {
            categoryIds = AppUtils.builderOf(categoryIds, "_").append(activity.categoryAdapter.getSelectedCategories().get(i).getId()).toString();
        }
        // The arguments go in apiRest.uploadQuote's order: user id and token from the stored
        // preferences, the trimmed quote, the colour, the font number, then the language and
        // category ids.
        ApiClient.getClient().create(apiRest.class)
                .uploadQuote(appPreferences.getString("ID_USER"), appPreferences.getString("TOKEN_USER"), quote, color, QUOTE_FONT, languageIds, categoryIds)
                .enqueue(new UploadQuoteCallback(activity));
    }

    /**
     * These static accessors are the only way code outside the class reaches the private fields;
     * they return the live objects, not copies.
     */
    public static List<Category> getCategories(UploadQuoteActivity activity) {
        return activity.categories;
    }

    public static SelectableCategoryAdapter getCategoryAdapter(UploadQuoteActivity activity) {
        return activity.categoryAdapter;
    }

    /**
     * A non-null adapter set here is what lets uploadQuote pass its adapter check;
     * setLanguageAdapter does the same for languages.
     */
    public static void setCategoryAdapter(UploadQuoteActivity activity, SelectableCategoryAdapter adapter) {
        activity.categoryAdapter = adapter;
    }

    public static LinearLayout getCategoryLayout(UploadQuoteActivity activity) {
        return activity.categoriesLayout;
    }

    public static LinearLayoutManager getCategoryLayoutManager(UploadQuoteActivity activity) {
        return activity.categoryLayoutManager;
    }

    public static RecyclerView getCategoryRecyclerView(UploadQuoteActivity activity) {
        return activity.categoryRecyclerView;
    }

    public static List<Language> getLanguages(UploadQuoteActivity activity) {
        return activity.languages;
    }

    public static SelectableLanguageAdapter getLanguageAdapter(UploadQuoteActivity activity) {
        return activity.languageAdapter;
    }

    public static void setLanguageAdapter(UploadQuoteActivity activity, SelectableLanguageAdapter adapter) {
        activity.languageAdapter = adapter;
    }

    public static LinearLayout getLanguageLayout(UploadQuoteActivity activity) {
        return activity.languagesLayout;
    }

    public static LinearLayoutManager getLanguageLayoutManager(UploadQuoteActivity activity) {
        return activity.languageLayoutManager;
    }

    public static RecyclerView getLanguageRecyclerView(UploadQuoteActivity activity) {
        return activity.languageRecyclerView;
    }

    public static ProgressDialog getProgressDialog(UploadQuoteActivity activity) {
        return activity.progressDialog;
    }

    public static EditText getQuoteInput(UploadQuoteActivity activity) {
        return activity.quoteInput;
    }

    public static TextView getPreviewText(UploadQuoteActivity activity) {
        return activity.previewText;
    }

    /**
     * Gives outside code the same button that submit hides and cancel shows, so it can restore the
     * writing state.
     */
    public static FloatingActionButton getSubmitButton(UploadQuoteActivity activity) {
        return activity.submitButton;
    }
}
