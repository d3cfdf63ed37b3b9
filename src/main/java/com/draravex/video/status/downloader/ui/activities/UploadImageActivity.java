/*
 * Lets the user pick a gallery image, crop it with uCrop into the app cache, choose categories and
 * languages, and upload it with a title and description as a multipart request. onCreate first
 * sends the user to PermissionActivity when storage write permission is missing. It then starts
 * the language and category fetches, whose callbacks receive this activity and reach its adapters,
 * lists and views through the public setters and getters. The flow runs pickImage, then
 * onActivityResult (a gallery result leads to cropImage, a crop result stores imagePath), then
 * uploadImage, which reports byte progress back through onProgress into uploadDialog.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;
import app.status.adapter.CategorySelectHolder;
import app.status.adapter.LanguageHolder;
import app.status.adapter.SelectableLanguageAdapter;
import app.status.adapter.SelectableCategoryAdapter;
import app.api.ApiClient;
import app.api.ProgressRequestBody;
import app.prefs.AppPreferences;
import app.ui.listeners.UploadImageClickListener;
import app.ui.listeners.UploadImageSubmitClickListener;
import app.ui.listeners.UploadImageCallback;
import app.ui.listeners.UploadImageLanguagesCallback;
import app.ui.listeners.CategoryLoadCallback;
import app.ui.listeners.LanguageLoadCallback;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;
import com.draravex.video.status.downloader.model.Category;
import com.draravex.video.status.downloader.model.Language;
import com.yalantis.ucrop.UCrop;

import app.util.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;

/**
 * Acts as the progress listener for the upload request body and as the select listener for
 * category and language holders; the two select handlers are empty, so selections are read from
 * the adapters only when uploading.
 */
public class UploadImageActivity extends AppCompatActivity implements ProgressRequestBody.ProgressListener, CategorySelectHolder.CategorySelectListener, LanguageHolder.LanguageSelectListener {
    /**
     * Reuses uCrop's own request code so onActivityResult can tell a crop result apart from a
     * gallery result, which uses galleryRequestCode (1002).
     */
    private static final int UCROP_REQUEST_CODE = UCrop.REQUEST_CROP;
    private SelectableCategoryAdapter categoryAdapter;
    private ProgressDialog progressDialog;
    private LinearLayout categoriesLayout, languagesLayout;
    private EditText titleEditText, descriptionEditText;
    private RelativeLayout uploadLayout;
    private int galleryRequestCode = 1002;
    private LinearLayout selectLayout;
    private FloatingActionButton uploadButton;
    /**
     * Absolute path of the cropped file in the cache directory; it is assigned only when a crop
     * returns RESULT_OK with data, and uploadImage and getImagePath read it.
     */
    private String imagePath;
    private ProgressDialog uploadDialog;
    /**
     * These lists start empty and are exposed through getCategories and getLanguages; nothing in
     * this class adds to them.
     */
    private ArrayList<Category> categories = new ArrayList<>();
    private List<Language> languages = new ArrayList<>();
    private RecyclerView categoryRecyclerView;
    private RecyclerView languageRecyclerView;
    private SelectableLanguageAdapter languageAdapter;
    private LinearLayoutManager categoryLayoutManager;
    private LinearLayoutManager languageLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() does not end onCreate, so it returns here when the permission screen is
        // launched.
        checkPermissions();
        // Stopping here means no layout is inflated and no network call is started for an activity
        // that is already closing.
        if (isFinishing()) return;
        setContentView(R.layout.activity_upload_image);

        //loading the current languages
        final apiRest service = ApiClient.getClient()
                .create(apiRest.class);
        Call<List<Language>> call = service.languageAll();
        // The response goes to UploadImageLanguagesCallback with this activity; loadLanguages
        // issues the same languageAll request but hands it to LanguageLoadCallback instead.
        call.enqueue(new UploadImageLanguagesCallback(this));

        languagesLayout = findViewById(R.id.linear_layout_langauges);
        categoriesLayout = findViewById(R.id.linear_layout_categories);
        // Horizontal style gives onProgress a bar to fill with its percentage, and the dialog
        // cannot be cancelled, so the user cannot dismiss it while a file is being sent.
        uploadDialog = new ProgressDialog(UploadImageActivity.this);
        uploadDialog.setMessage(getResources().getString(R.string.uploading_image_msg));
        uploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        uploadDialog.setCancelable(false);
        descriptionEditText = (EditText) findViewById(R.id.edit_text_upload_description);
        uploadButton = (FloatingActionButton) findViewById(R.id.fab_upload);
        selectLayout = (LinearLayout) findViewById(R.id.linear_layout_select);
        titleEditText = (EditText) findViewById(R.id.edit_text_upload_title);
        uploadLayout = (RelativeLayout) findViewById(R.id.relative_layout_upload);
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("status_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Both horizontal layout managers are created before loadCategories runs, so callbacks can
        // fetch them through the getters when they build the lists.
        categoryLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        languageLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

        categoryRecyclerView = (RecyclerView) findViewById(R.id.recycle_view_selected_category);
        languageRecyclerView = (RecyclerView) findViewById(R.id.recycle_view_selected_language);

        // The blocking progressDialog this opens stays reachable from the category callback
        // through getProgressDialog.
        loadCategories();
        // Both click listeners are handed this activity, so they can reach its public entry points
        // such as runPickImage and uploadImage.
        selectLayout.setOnClickListener(new UploadImageClickListener(this));

        uploadButton.setOnClickListener(new UploadImageSubmitClickListener(this));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.upload_image));
        setSupportActionBar(toolbar);

        // Safe to dereference here because setSupportActionBar has just installed the toolbar as
        // the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is treated like the system back button.
        if (item.getItemId() == android.R.id.home) {
            // close this activity and return to the previous one (if there is any)
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checking on every resume means that if the permission is revoked while the activity
        // is paused, the user is sent back to the permission screen.
        checkPermissions();
    }

    /**
     * On API 23 and above, missing WRITE_EXTERNAL_STORAGE opens PermissionActivity with the custom
     * enter and exit animations and finishes this activity; below API 23 permissions are granted
     * at install, so nothing happens.
     */
    public void checkPermissions() {

        //checking the storage permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                startActivity(new Intent(getApplicationContext(), PermissionActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                finish();
            } else {
                startActivity(new Intent(getApplicationContext(), PermissionActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                finish();
            }
        }

    }

    //loading categories from the server
    public final void loadCategories() {
        // The indeterminate dialog is stored in a field so the asynchronous category callback can
        // close it later.
        progressDialog = ProgressDialog.show(UploadImageActivity.this, null, getResources().getString(R.string.operation_progress), true);
        final apiRest service = ApiClient.getClient()
                .create(apiRest.class);
        Call<List<Category>> call = service.categoriesImageAll();
        // Retrofit's enqueue runs the request off the main thread and, on Android, delivers the
        // result to CategoryLoadCallback on the main thread.
        call.enqueue(new CategoryLoadCallback(this));
    }

    //loading languages from the server
    public final void loadLanguages() {
        final apiRest service = ApiClient.getClient()
                .create(apiRest.class);
        Call<List<Language>> call = service.languageAll();
        call.enqueue(new LanguageLoadCallback(this));
    }

    @Override
    public void onCategorySelected(Category category) {
    }

    @Override
    public void onLanguageSelected(Language language) {
    }

    public final void pickImage() {
        // When the permission is missing, this call only requests CAMERA and
        // WRITE_EXTERNAL_STORAGE with request code 0 and does not open the picker; a later tap
        // opens it once access is granted.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            photoPickerIntent.setType("image/*");
            // The type filter limits the picker to images, and the result comes back to
            // onActivityResult under galleryRequestCode.
            startActivityForResult(photoPickerIntent, galleryRequestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (requestCode == galleryRequestCode && resultCode == RESULT_OK && imageReturnedIntent != null) {
            try {
                Uri selectedImage = imageReturnedIntent.getData();
                File cacheDir = getCacheDir();

                // Reads the picked item's display name to name the crop output, for example a name
                // of IMG_1.jpg gives cacheDir/IMG_1.jpg; a null cursor or a failed lookup throws
                // and lands in the catch below.
                Cursor c = this.getContentResolver().query(selectedImage, null, null, null, null);
                int columnIndex = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                c.moveToFirst();
                String selectedImagePath = c.getString(columnIndex);
                c.close();
                // keep only the file name so the crop output stays inside the cache directory
                Uri output = Uri.fromFile(
                        new File(cacheDir, new File(selectedImagePath).getName()));

                cropImage(selectedImage, output);
            } catch (Exception e) {
                ToastHelper.show(this, getResources().getString(R.string.select_another_image_msg));
            }
        } else if (requestCode == UCROP_REQUEST_CODE && RESULT_OK == resultCode) {
            if (imageReturnedIntent != null) {
                Uri resultUri = UCrop.getOutput(imageReturnedIntent);
                // The output Uri was built with Uri.fromFile, so getPath gives the absolute
                // filesystem path of the cropped file.
                imagePath = resultUri.getPath();
            }
        } else if (resultCode == RESULT_OK) {
            ToastHelper.show(this, getResources().getString(R.string.select_another_image_msg));
        } else if (resultCode == RESULT_CANCELED) {
            ToastHelper.show(this, getResources().getString(R.string.select_another_image_msg));
        }
    }

    /**
     * Colours come from the app theme; withMaxResultSize scales larger crops down to fit within
     * 1000 by 1000 pixels, and start launches the crop screen whose result returns under
     * UCROP_REQUEST_CODE.
     */
    public final void cropImage(Uri uri, Uri destination) {
        UCrop.Options options = new UCrop.Options();
        options.setCropFrameColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorAccent));
        options.setActiveWidgetColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorAccent));
        options.setToolbarColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimaryDark));
        options.setCropGridColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorAccent));
        options.setLogoColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary));

        UCrop.of(uri, destination)
                .withMaxResultSize(1000, 1000)
                .withOptions(options)
                .start(this);
    }

    public void uploadImage(int typeUpload) {
        // Without categories and languages (their load failed) there is nothing to pick them from.
        if (categoryAdapter == null || languageAdapter == null) {
            AppUtils.showToast(this, R.string.no_connexion, this, Toast.LENGTH_SHORT);
            return;
        }
        // Uses the path stored by the crop result in onActivityResult.
        File file = new File(imagePath);

        // Integer division gives whole mebibytes, so a 20.9 MiB file counts as 20 and is accepted,
        // while a 21 MiB file counts as 21 and is rejected.
        if (Integer.parseInt(String.valueOf(file.length() / 1024 / 1024)) > 20) {
            AppUtils.showMessage(this, R.string.max_file_size_allowed_msg, getApplicationContext(), Toast.LENGTH_LONG);
            uploadDialog.dismiss();
            uploadDialog.cancel();
        } else {
            Log.v("SIZE", file.getName() + "");
            // The dialog is shown before the request is queued so progress updates have a visible
            // bar from the first byte.
            uploadDialog.show();

            AppPreferences appPreferences = new AppPreferences(getApplicationContext());
            final apiRest service = ApiClient.getClient()
                    .create(apiRest.class);

            // Wrapping the file this way makes the request body call onProgress on this activity
            // as it is written.
            ProgressRequestBody fileBody = new ProgressRequestBody(file, this);
            // The server receives the file under the form field name "uploaded_file" with the
            // file's own name.
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("uploaded_file", file.getName(), fileBody);
            // The id and token are read from AppPreferences under these keys and sent with every
            // upload.
            String userID = appPreferences.getString("ID_USER");
            String userToken = appPreferences.getString("TOKEN_USER");
            String title = titleEditText.getText().toString().trim();
            String description = descriptionEditText.getText().toString().trim();

            String languageIds = "";

            // Each selected language id is appended through AppUtils.builderOf with "_" as the
            // separator argument; with no selection the loop does not run and languageIds stays
            // empty.
            for (int i = 0; i < languageAdapter.getSelectedLanguages().size(); i++) {
                languageIds = AppUtils.builderOf(languageIds, "_").append(languageAdapter.getSelectedLanguages().get(i).getId()).toString();
            }

            Log.v("colors", languageIds);

            String categoryIds = "";

            // Same joining for category ids; no selection leaves categoryIds as "".
            for (int i = 0; i < categoryAdapter.getSelectedCategories().size(); i++) {
                categoryIds = AppUtils.builderOf(categoryIds, "_").append(categoryAdapter.getSelectedCategories().get(i).getId()).toString();
            }

            Log.v("categories", categoryIds);


            // All seven values are sent in one multipart call, and UploadImageCallback receives
            // the response with this activity.
            service.uploadImage(filePart, userID, userToken, title, description, languageIds, categoryIds)
                    .enqueue(new UploadImageCallback(this));
        }
    }


    @Override
    public void onProgress(int percentage) {
        // Called by ProgressRequestBody with the percentage sent so far, which becomes the bar
        // position of the upload dialog.
        uploadDialog.setProgress(percentage);
    }

    public SelectableCategoryAdapter getCategoryAdapter() {
        return categoryAdapter;
    }

    /**
     * Returning the adapter that was just stored lets a callback assign it and attach it to a
     * RecyclerView in one expression.
     */
    public SelectableCategoryAdapter setCategoryAdapter(SelectableCategoryAdapter adapter) {
        this.categoryAdapter = adapter;
        return categoryAdapter;
    }

    public SelectableLanguageAdapter getLanguageAdapter() {
        return languageAdapter;
    }

    public SelectableLanguageAdapter setLanguageAdapter(SelectableLanguageAdapter adapter) {
        this.languageAdapter = adapter;
        return languageAdapter;
    }

    /**
     * These getters expose the lists, views, layout managers and dialogs that the external
     * callbacks and listeners fill in or update.
     */
    public ArrayList<Category> getCategories() {
        return categories;
    }

    public RecyclerView getCategoryRecyclerView() {
        return categoryRecyclerView;
    }

    public LinearLayoutManager getCategoryLayoutManager() {
        return categoryLayoutManager;
    }

    public List<Language> getLanguages() {
        return languages;
    }

    public RecyclerView getLanguageRecyclerView() {
        return languageRecyclerView;
    }

    public LinearLayoutManager getLanguageLayoutManager() {
        return languageLayoutManager;
    }

    public LinearLayout getCategoryLayout() {
        return categoriesLayout;
    }

    public LinearLayout getLanguageLayout() {
        return languagesLayout;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public RelativeLayout getUploadLayout() {
        return uploadLayout;
    }

    public ProgressDialog getUploadDialog() {
        return uploadDialog;
    }

    /**
     * Stays null until a crop has finished successfully.
     */
    public String getImagePath() {
        return imagePath;
    }

    public EditText getTitleInput() {
        return titleEditText;
    }

    @Override
    public void onBackPressed() {
        // Only delegates, so back behaves as it would for any AppCompatActivity.
        super.onBackPressed();
    }

    /**
     * The run wrappers give outside listeners and callbacks public, non-final entry points to the
     * final load and pick methods.
     */
    public void runLoadCategories() {
        loadCategories();
    }

    public void runLoadLanguages() {
        loadLanguages();
    }

    public void runPickImage() {
        pickImage();
    }
}
