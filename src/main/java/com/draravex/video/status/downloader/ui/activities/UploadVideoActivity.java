/*
 * Lets the user pick a video from the gallery, copies it to a local path, and uploads it as a
 * multipart request. The request carries a title, a description, the selected category and
 * language ids, and a JPEG frame of the video when one can be taken. onCreate requires storage
 * permission, enqueues a language request handled by LanguageCallback, and then starts the
 * category load; loadLanguages fetches the languages once the category reply is handled.
 * checkPermissionAndUpload runs uploadVideo directly, or leaves it to onRequestPermissionsResult
 * after a grant. The progressDialog field is shared between the loading spinner and the upload
 * dialog that onProgress fills.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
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
import app.ui.listeners.LanguageCallback;
import app.ui.listeners.UploadVideoLanguageCallback;
import app.ui.listeners.UploadValidateClickListener;
import app.ui.listeners.UploadVideoCallback;
import app.ui.listeners.UploadVideoCategoriesCallback;
import app.ui.listeners.UploadVideoClickListener;
import app.util.AppUtils;
import app.util.ToastHelper;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;
import com.draravex.video.status.downloader.model.Category;
import com.draravex.video.status.downloader.model.Language;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Screen for choosing a video from the gallery, tagging it with categories and languages, and
 * uploading it with a progress dialog, together with a frame of it as thumbnail when one can be
 * taken.
 */
public class UploadVideoActivity extends AppCompatActivity implements ProgressRequestBody.ProgressListener, CategorySelectHolder.CategorySelectListener, LanguageHolder.LanguageSelectListener {
    /**
     * Differs from the GIF screen's 1003; onActivityResult accepts a pick only under this code.
     */
    private static final int GALLERY_REQUEST_CODE = 1004;
    /**
     * onRequestPermissionsResult uploads only for this code; pickVideo asks for permission under
     * 0, which is ignored there.
     */
    private static final int UPLOAD_REQUEST_CODE = 3001;
    /**
     * Null until setCategoryAdapter is called; uploadVideo stops with a no-connection toast while
     * this or languageAdapter is null.
     */
    private SelectableCategoryAdapter categoryAdapter;
    private SelectableLanguageAdapter languageAdapter;
    /**
     * Replaced by each loadCategories call and again by uploadVideo; onProgress and
     * getProgressDialog always use the current reference.
     */
    private ProgressDialog progressDialog;
    private List<Category> categories = new ArrayList<>();
    private List<Language> languages = new ArrayList<>();
    private LinearLayout categoriesLayout, languagesLayout;
    private RecyclerView categoryRecyclerView, languageRecyclerView;
    private LinearLayoutManager categoryLayoutManager, languageLayoutManager;
    private EditText titleEditText, descriptionEditText;
    private RelativeLayout uploadLayout;
    private LinearLayout selectLayout;
    private FloatingActionButton uploadButton;
    /**
     * Set only by onActivityResult; uploadVideo builds both the uploaded File and, through
     * thumbnailOf, the thumbnail from it.
     */
    private String videoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPermissions();
        // checkPermissions calls finish() when storage access is missing, so this return skips the
        // layout and every request for a closing activity.
        if (isFinishing()) return;
        setContentView(R.layout.activity_upload_video);

        // The form's language list is filled by UploadVideoLanguageCallback, after the categories.
        final apiRest service = ApiClient.getClient().create(apiRest.class);
        service.languageAll().enqueue(new LanguageCallback(this));

        languagesLayout = findViewById(R.id.linear_layout_langauges);
        categoriesLayout = findViewById(R.id.linear_layout_categories);
        titleEditText = findViewById(R.id.edit_text_upload_title);
        descriptionEditText = findViewById(R.id.edit_text_upload_description);
        uploadButton = findViewById(R.id.fab_upload);
        selectLayout = findViewById(R.id.linear_layout_select);
        uploadLayout = findViewById(R.id.relative_layout_upload);
        categoryRecyclerView = findViewById(R.id.recycle_view_selected_category);
        languageRecyclerView = findViewById(R.id.recycle_view_selected_language);
        // The horizontal managers are not attached in this class; they are handed out through
        // getCategoryLayoutManager and getLanguageLayoutManager.
        categoryLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        languageLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

        // Called after all views are assigned, so the accessors return set fields by the time the
        // category reply is handled.
        loadCategories();
        selectLayout.setOnClickListener(new UploadVideoClickListener(this));
        uploadButton.setOnClickListener(new UploadValidateClickListener(this));

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.upload_video));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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

    // without storage access the permission screen is shown instead
    public void checkPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(getApplicationContext(), PermissionActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finish();
        }
    }

    //loading categories from the server; the languages follow (loadLanguages)
    public final void loadCategories() {
        // Each call shows a new indeterminate dialog and stores it, replacing any earlier
        // reference, so after a retry getProgressDialog returns the newest one.
        progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.operation_progress), true);
        // Enqueued asynchronously on a fresh service; the reply goes to
        // UploadVideoCategoriesCallback with this activity.
        ApiClient.getClient().create(apiRest.class).categoriesImageAll().enqueue(new UploadVideoCategoriesCallback(this));
    }

    // retry action of a category reply that was not successful: loads the categories again
    public static void loadCategories(UploadVideoActivity activity) {
        activity.loadCategories();
    }

    // called once the category reply is in, whatever it was: loads the languages
    public static void loadLanguages(UploadVideoActivity activity) {
        // Enqueued asynchronously; UploadVideoLanguageCallback receives the activity and handles
        // the reply.
        ApiClient.getClient().create(apiRest.class).languageAll().enqueue(new UploadVideoLanguageCallback(activity));
    }

    @Override
    public void onCategorySelected(Category category) {
    }

    @Override
    public void onLanguageSelected(Language language) {
    }

    // without storage access this only asks for it; the next tap opens the picker
    public static void pickVideo(UploadVideoActivity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            // ACTION_PICK over the external video collection for any video type; the result
            // returns to onActivityResult under GALLERY_REQUEST_CODE.
            Intent pickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            pickerIntent.setType("video/*");
            activity.startActivityForResult(pickerIntent, GALLERY_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing Intent leaves videoPath unchanged,
        // so an earlier pick still counts.
        if (requestCode == GALLERY_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            try {
                // Only the returned path is kept; if the copy throws, videoPath keeps its earlier
                // value and a toast asks for another video.
                videoPath = AppUtils.copyToCache(this, data.getData());
            } catch (Exception e) {
                ToastHelper.show(this, getResources().getString(R.string.select_another_video_msg));
            }
        }
    }

    // the last step of UploadValidateClickListener: the upload goes on once storage access is
    // there (asked for under requestCode, 3001)
    public static void checkPermissionAndUpload(UploadVideoActivity activity, int requestCode) {
        // When access is already granted, uploadVideo runs at once and requestCode goes unused.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            activity.uploadVideo();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant under UPLOAD_REQUEST_CODE continues the upload; a denial or an empty result
        // from an interrupted request does nothing.
        if (requestCode == UPLOAD_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            uploadVideo();
        }
    }

    private void uploadVideo() {
        // Without categories and languages (their load failed) there is nothing to pick them from.
        if (categoryAdapter == null || languageAdapter == null) {
            AppUtils.showToast(this, R.string.no_connexion, this, Toast.LENGTH_SHORT);
            return;
        }
        File file = new File(videoPath);
        // Integer division compares whole mebibytes: 20 MiB plus 900 KiB gives 20 and passes,
        // while 21 MiB gives 21 and is refused with a long message.
        if (file.length() / 1024 / 1024 > 20) {
            AppUtils.showMessage(this, R.string.max_file_size_allowed_msg, getApplicationContext(), Toast.LENGTH_LONG);
            return;
        }
        // The horizontal style gives onProgress a bar to fill; because the dialog is not
        // cancelable, neither the back key nor an outside tap closes it during the upload.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.uploading_video_msg));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();

        AppPreferences appPreferences = new AppPreferences(getApplicationContext());
        // The video goes in the form field uploaded_file under its cached name;
        // ProgressRequestBody reports to this activity's onProgress.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("uploaded_file", file.getName(), new ProgressRequestBody(file, this));
        // A null part is left out of the request.
        MultipartBody.Part thumbnailPart = null;
        // The frame is decoded and saved synchronously before the request is enqueued; a null
        // result drops only the thumbnail part, and the video is still sent.
        File thumbnail = thumbnailOf(file);
        if (thumbnail != null) {
            // Sent under the form field thumbnail as image/jpeg with a plain RequestBody, so only
            // the video body reports progress.
            thumbnailPart = MultipartBody.Part.createFormData("thumbnail", thumbnail.getName(), RequestBody.create(MediaType.parse("image/jpeg"), thumbnail));
        }
        String languageIds = "";
        for (int i = 0; i < languageAdapter.getSelectedLanguages().size(); i++) {
            // Each selected language id is appended to the string so far through
            // AppUtils.builderOf with "_"; with no selection, the loop body never runs.
            languageIds = AppUtils.builderOf(languageIds, "_").append(languageAdapter.getSelectedLanguages().get(i).getId()).toString();
        }
        String categoryIds = "";
        for (int i = 0; i < categoryAdapter.getSelectedCategories().size(); i++) {
            // Category ids are built the same way, in the adapter's selection order.
            categoryIds = AppUtils.builderOf(categoryIds, "_").append(categoryAdapter.getSelectedCategories().get(i).getId()).toString();
        }
        // The arguments go in apiRest.uploadVideo's order: video part, thumbnail part or null,
        // user id and token, trimmed title, trimmed description, language ids, category ids;
        // UploadVideoCallback handles the reply.
        ApiClient.getClient().create(apiRest.class)
                .uploadVideo(filePart, thumbnailPart, appPreferences.getString("ID_USER"), appPreferences.getString("TOKEN_USER"),
                        titleEditText.getText().toString().trim(), descriptionEditText.getText().toString().trim(), languageIds, categoryIds)
                .enqueue(new UploadVideoCallback(this));
    }

    // a frame of the video saved as JPEG beside it, or null when none can be taken
    private File thumbnailOf(File video) {
        // MINI_KIND asks for a small frame; createVideoThumbnail returns null when no frame can be
        // decoded, and then this method returns before writing anything.
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(video.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        if (frame == null) {
            return null;
        }
        // The file lives in the app cache directory and is named after the video: clip.mp4 gives
        // clip.mp4.jpg. A later video with the same name overwrites it.
        File thumbnail = new File(getCacheDir(), video.getName() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(thumbnail);
            try {
                // The frame is written as JPEG at quality 90; the inner finally closes the stream
                // whether or not compress throws.
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return thumbnail;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onProgress(int percentage) {
        // The percentage is set directly on the current dialog, whose bar has the ProgressDialog
        // default maximum of 100.
        progressDialog.setProgress(percentage);
    }

    /**
     * These static accessors are the only way code outside the class reaches the private fields;
     * they return the live objects, not copies.
     */
    public static List<Category> getCategories(UploadVideoActivity activity) {
        return activity.categories;
    }

    public static SelectableCategoryAdapter getCategoryAdapter(UploadVideoActivity activity) {
        return activity.categoryAdapter;
    }

    /**
     * A non-null adapter set here is what lets uploadVideo pass its first check;
     * setLanguageAdapter does the same for languages.
     */
    public static void setCategoryAdapter(UploadVideoActivity activity, SelectableCategoryAdapter adapter) {
        activity.categoryAdapter = adapter;
    }

    public static LinearLayout getCategoryLayout(UploadVideoActivity activity) {
        return activity.categoriesLayout;
    }

    public static LinearLayoutManager getCategoryLayoutManager(UploadVideoActivity activity) {
        return activity.categoryLayoutManager;
    }

    public static RecyclerView getCategoryRecyclerView(UploadVideoActivity activity) {
        return activity.categoryRecyclerView;
    }

    public static List<Language> getLanguages(UploadVideoActivity activity) {
        return activity.languages;
    }

    public static SelectableLanguageAdapter getLanguageAdapter(UploadVideoActivity activity) {
        return activity.languageAdapter;
    }

    public static void setLanguageAdapter(UploadVideoActivity activity, SelectableLanguageAdapter adapter) {
        activity.languageAdapter = adapter;
    }

    public static LinearLayout getLanguageLayout(UploadVideoActivity activity) {
        return activity.languagesLayout;
    }

    public static LinearLayoutManager getLanguageLayoutManager(UploadVideoActivity activity) {
        return activity.languageLayoutManager;
    }

    public static RecyclerView getLanguageRecyclerView(UploadVideoActivity activity) {
        return activity.languageRecyclerView;
    }

    /**
     * Returns whatever the field holds at the time: the latest loading spinner, or the upload
     * dialog once uploadVideo has run.
     */
    public static ProgressDialog getProgressDialog(UploadVideoActivity activity) {
        return activity.progressDialog;
    }

    /**
     * Returned as a plain View, so callers change its visibility or listeners without needing the
     * RelativeLayout type.
     */
    public static View getUploadLayout(UploadVideoActivity activity) {
        return activity.uploadLayout;
    }

    public static EditText getTitleInput(UploadVideoActivity activity) {
        return activity.titleEditText;
    }

    // the picked video's copy, null until one is picked
    public static String getVideoPath(UploadVideoActivity activity) {
        return activity.videoPath;
    }
}
