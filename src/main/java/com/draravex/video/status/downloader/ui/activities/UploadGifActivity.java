/*
 * Lets the user pick a GIF from the gallery, copies it to a local path, and sends it as a
 * multipart upload with a title, a description and the selected category and language ids.
 * onCreate first requires storage permission. It then wires the views and starts the category
 * request; the language request is started later through loadLanguages. The progressDialog field
 * is shared: it first holds the loading spinner, and uploadGif replaces it with the horizontal
 * dialog that onProgress fills. An upload needs gifPath, which only onActivityResult sets, and
 * both adapters, which are set only from outside through the static setters.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.api.ProgressRequestBody;
import app.prefs.AppPreferences;
import app.status.adapter.CategorySelectHolder;
import app.status.adapter.SelectableLanguageAdapter;
import app.status.adapter.LanguageHolder;
import app.status.adapter.SelectableCategoryAdapter;
import app.ui.listeners.LanguageCountCallback;
import app.ui.listeners.UploadGifCallback;
import app.ui.listeners.UploadGifCategoryCallback;
import app.ui.listeners.UploadGifClickListener;
import app.ui.listeners.UploadGifLanguageCallback;
import app.ui.listeners.UploadGifSubmitListener;
import app.util.AppUtils;
import app.util.ToastHelper;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;
import com.draravex.video.status.downloader.model.Category;
import com.draravex.video.status.downloader.model.Language;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * Screen for choosing a GIF from the gallery, tagging it with categories and languages, and
 * uploading it with a progress dialog. The GIF is sent as picked: a crop would stop its animation.
 */
public class UploadGifActivity extends AppCompatActivity implements ProgressRequestBody.ProgressListener, CategorySelectHolder.CategorySelectListener, LanguageHolder.LanguageSelectListener {
    /**
     * The gallery request code; onActivityResult accepts a result only under this code, so results
     * from any other request are ignored.
     */
    private static final int GALLERY_REQUEST_CODE = 1003;
    /**
     * onRequestPermissionsResult starts the upload only for this code; pickGif asks for permission
     * under 0, which that method ignores.
     */
    private static final int UPLOAD_REQUEST_CODE = 3001;
    /**
     * Null until setCategoryAdapter is called; uploadGif refuses to run while this or
     * languageAdapter is null.
     */
    private SelectableCategoryAdapter categoryAdapter;
    private SelectableLanguageAdapter languageAdapter;
    /**
     * Holds the loading spinner from loadCategories until uploadGif replaces it with the upload
     * dialog; onProgress always writes to whichever dialog the field holds at that moment.
     */
    private ProgressDialog progressDialog;
    /**
     * Starts empty and is handed out by reference through getCategories, so filling it elsewhere
     * fills this list.
     */
    private ArrayList<Category> categories = new ArrayList<>();
    private List<Language> languages = new ArrayList<>();
    private LinearLayout categoriesLayout, languagesLayout;
    private RecyclerView categoryRecyclerView, languageRecyclerView;
    private LinearLayoutManager categoryLayoutManager, languageLayoutManager;
    private EditText titleEditText, descriptionEditText;
    private RelativeLayout uploadLayout;
    private LinearLayout selectLayout;
    private FloatingActionButton uploadButton;
    /**
     * The path returned by AppUtils.copyToCache for the last successful pick; uploadGif builds the
     * File that is sent from it.
     */
    private String gifPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPermissions();
        // checkPermissions calls finish() when storage access is missing, which makes
        // isFinishing() true; returning here skips the layout, the requests and the listeners of a
        // closing activity.
        if (isFinishing()) return;
        setContentView(R.layout.activity_upload_gif);

        // shows the language section as soon as the server has more than one language
        final apiRest service = ApiClient.getClient().create(apiRest.class);
        service.languageAll().enqueue(new LanguageCountCallback(this));

        languagesLayout = findViewById(R.id.linear_layout_langauges);
        categoriesLayout = findViewById(R.id.linear_layout_categories);
        titleEditText = findViewById(R.id.edit_text_upload_title);
        descriptionEditText = findViewById(R.id.edit_text_upload_description);
        uploadButton = findViewById(R.id.fab_upload);
        selectLayout = findViewById(R.id.linear_layout_select);
        uploadLayout = findViewById(R.id.relative_layout_upload);
        categoryRecyclerView = findViewById(R.id.recycle_view_selected_category);
        languageRecyclerView = findViewById(R.id.recycle_view_selected_language);
        // Both horizontal managers are built here but not attached in this class; they are handed
        // out through getCategoryLayoutManager and getLanguageLayoutManager.
        categoryLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        languageLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

        // Runs after every findViewById, so the fields the accessors return are already set when
        // the category reply is handled by UploadGifCategoryCallback.
        loadCategories(this);
        selectLayout.setOnClickListener(new UploadGifClickListener(this));
        uploadButton.setOnClickListener(new UploadGifSubmitListener(this));

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.upload_gif));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts like the back key and closes this screen; every other item falls
            // through to the default handling.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // without storage access the permission screen is shown instead
    public void checkPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(getApplicationContext(), PermissionActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
            // finish() makes isFinishing() return true, and onCreate tests exactly that right
            // after calling this method.
            finish();
        }
    }

    //loading categories from the server; the languages follow (loadLanguages)
    public static void loadCategories(UploadGifActivity activity) {
        // An indeterminate dialog with no title, stored in the field so getProgressDialog can hand
        // it out while the categories load.
        activity.progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.operation_progress), true);
        // A service is created from the shared ApiClient for each request; enqueue runs the call
        // asynchronously, so this method returns at once.
        ApiClient.getClient().create(apiRest.class).categoriesImageAll().enqueue(new UploadGifCategoryCallback(activity));
    }

    //loading languages from the server
    public static void loadLanguages(UploadGifActivity activity) {
        ApiClient.getClient().create(apiRest.class).languageAll().enqueue(new UploadGifLanguageCallback(activity));
    }

    @Override
    public void onCategorySelected(Category category) {
    }

    @Override
    public void onLanguageSelected(Language language) {
    }

    // without storage access this only asks for it; the next tap opens the picker
    public static void pickGif(UploadGifActivity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            // ACTION_PICK over the external image collection, narrowed to the image/gif type; the
            // result comes back to onActivityResult under GALLERY_REQUEST_CODE.
            Intent pickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickerIntent.setType("image/gif");
            activity.startActivityForResult(pickerIntent, GALLERY_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing Intent leaves gifPath unchanged, so
        // an earlier pick still counts.
        if (requestCode == GALLERY_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            try {
                // Only the returned path is kept; if the copy throws, gifPath keeps its earlier
                // value and a toast asks for another image.
                gifPath = AppUtils.copyToCache(this, data.getData());
            } catch (Exception e) {
                ToastHelper.show(this, getResources().getString(R.string.select_another_image_msg));
            }
        }
    }

    // the upload goes on once storage access is there (request code 3001)
    public void checkPermissionAndUpload(int requestCode) {
        // When access is already granted, the upload starts at once and requestCode is not used.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            uploadGif();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant under UPLOAD_REQUEST_CODE continues the upload; a denial, an empty result
        // from an interrupted request, or the pickGif request under 0 does nothing here.
        if (requestCode == UPLOAD_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            uploadGif();
        }
    }

    private void uploadGif() {
        // Without categories and languages (their load failed) there is nothing to pick them from.
        if (categoryAdapter == null || languageAdapter == null) {
            AppUtils.showToast(this, R.string.no_connexion, this, Toast.LENGTH_SHORT);
            return;
        }
        File file = new File(gifPath);
        // The size is compared in whole mebibytes after integer division: 20 MiB plus 900 KiB
        // gives 20 and passes, while 21 MiB gives 21 and is refused with a long message.
        if (file.length() / 1024 / 1024 > 20) {
            AppUtils.showMessage(this, R.string.max_file_size_allowed_msg, getApplicationContext(), Toast.LENGTH_LONG);
            return;
        }
        // The horizontal style gives onProgress a bar to fill; because the dialog is not
        // cancelable, neither the back key nor an outside tap closes it during the upload.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.uploading_gif_msg));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();

        AppPreferences appPreferences = new AppPreferences(getApplicationContext());
        // The GIF goes in the form field uploaded_file under its cached file name;
        // ProgressRequestBody reports to this activity as its ProgressListener, which sends the
        // percentages to the dialog created just above.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("uploaded_file", file.getName(), new ProgressRequestBody(file, this));
        String languageIds = "";
        // Each selected language id is appended to the string so far through AppUtils.builderOf
        // with "_"; with nothing selected, the loop body never runs.
        for (int i = 0; i < languageAdapter.getSelectedLanguages().size(); i++) {
            languageIds = AppUtils.builderOf(languageIds, "_").append(languageAdapter.getSelectedLanguages().get(i).getId()).toString();
        }
        String categoryIds = "";
        for (int i = 0; i < categoryAdapter.getSelectedCategories().size(); i++) {
            categoryIds = AppUtils.builderOf(categoryIds, "_").append(categoryAdapter.getSelectedCategories().get(i).getId()).toString();
        }
        // The arguments go in apiRest.uploadGif's order: file part, user id and token from
        // preferences, trimmed title, trimmed description, language ids, category ids;
        // UploadGifCallback handles the reply.
        ApiClient.getClient().create(apiRest.class)
                .uploadGif(filePart, appPreferences.getString("ID_USER"), appPreferences.getString("TOKEN_USER"),
                        titleEditText.getText().toString().trim(), descriptionEditText.getText().toString().trim(), languageIds, categoryIds)
                .enqueue(new UploadGifCallback(this));
    }

    @Override
    public void onProgress(int percentage) {
        // The percentage is set directly on the current dialog, whose bar has the ProgressDialog
        // default maximum of 100.
        progressDialog.setProgress(percentage);
    }

    /**
     * These static accessors are the only way code outside the class reaches the private fields;
     * they return the objects themselves, not copies, so changes made through them change this
     * activity's state.
     */
    public static ArrayList<Category> getCategories(UploadGifActivity activity) {
        return activity.categories;
    }

    public static SelectableCategoryAdapter getCategoryAdapter(UploadGifActivity activity) {
        return activity.categoryAdapter;
    }

    /**
     * A non-null adapter set here is what lets uploadGif pass its first check; setLanguageAdapter
     * does the same for languages.
     */
    public static void setCategoryAdapter(UploadGifActivity activity, SelectableCategoryAdapter adapter) {
        activity.categoryAdapter = adapter;
    }

    public static LinearLayout getCategoryLayout(UploadGifActivity activity) {
        return activity.categoriesLayout;
    }

    public static LinearLayoutManager getCategoryLayoutManager(UploadGifActivity activity) {
        return activity.categoryLayoutManager;
    }

    public static RecyclerView getCategoryRecyclerView(UploadGifActivity activity) {
        return activity.categoryRecyclerView;
    }

    public static List<Language> getLanguages(UploadGifActivity activity) {
        return activity.languages;
    }

    public static SelectableLanguageAdapter getLanguageAdapter(UploadGifActivity activity) {
        return activity.languageAdapter;
    }

    public static void setLanguageAdapter(UploadGifActivity activity, SelectableLanguageAdapter adapter) {
        activity.languageAdapter = adapter;
    }

    public static LinearLayout getLanguageLayout(UploadGifActivity activity) {
        return activity.languagesLayout;
    }

    public static LinearLayoutManager getLanguageLayoutManager(UploadGifActivity activity) {
        return activity.languageLayoutManager;
    }

    public static RecyclerView getLanguageRecyclerView(UploadGifActivity activity) {
        return activity.languageRecyclerView;
    }

    /**
     * Returns whatever the field holds at the time: the loading spinner before an upload, the
     * upload dialog after uploadGif has run.
     */
    public static ProgressDialog getProgressDialog(UploadGifActivity activity) {
        return activity.progressDialog;
    }

    public static View getUploadLayout(UploadGifActivity activity) {
        return activity.uploadLayout;
    }

    public static EditText getTitleInput(UploadGifActivity activity) {
        return activity.titleEditText;
    }

    // the picked GIF's copy, null until one is picked
    public static String getGifPath(UploadGifActivity activity) {
        return activity.gifPath;
    }
}
