/*
 * Lets a signed-in user edit a profile made up of a required name, an optional email and three
 * optional social-link URLs. onCreate reads id, name and image from the intent extras, shows the
 * name and a 100x80 centre-cropped avatar loaded through Glide, then opens a progress dialog while
 * getUser fetches the stored data for EditSocialLinksCallback. Text watchers re-run the matching
 * validator after every edit, and the submit button is wired to EditClickListener. submitForm runs
 * the validators in a fixed order and stops at the first failure. Only when the preferences show
 * the user is logged in does it send editUser with the stored id and token to EditProfileCallback.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.util.AppUtils;
import app.api.ApiClient;
import app.prefs.AppPreferences;

import app.ui.listeners.EditBitmapTarget;
import app.ui.listeners.EditClickListener;
import app.ui.listeners.EditProfileCallback;
import app.ui.listeners.EditSocialLinksCallback;

import com.google.android.material.textfield.TextInputLayout;
import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;

import retrofit2.Call;

public class EditActivity extends AppCompatActivity {

    public TextInputLayout emailLayout;
    public TextInputLayout nameLayout;
    public TextInputLayout facebookLayout;
    public TextInputLayout twitterLayout;
    public TextInputLayout instagramLayout;

    public EditText emailInput;
    public EditText nameInput;
    public EditText facebookInput;
    public EditText twitterInput;
    public EditText instagramInput;

    public TextView userNameText;
    public Button submitButton;
    public ImageView profileImage;

    // User data
    public int userId;
    /**
     * userName and imageUrl come from the intent extras, while userEmail and the three links are
     * assigned only through the static setters.
     */
    public String userName;
    public String imageUrl;
    public String userEmail;
    public String facebookLink;
    public String twitterLink;
    public String instagramLink;


    /**
     * loginDialog is created only in submitForm for a logged-in user, and progressDialog in
     * onCreate; neither is dismissed in this class.
     */
    public ProgressDialog loginDialog;
    public ProgressDialog progressDialog;


    /**
     * The static getters return the given activity's fields as they are, and the check methods run
     * the real validators, so they also set errors and may move focus.
     */
    public static EditText getNameInput(EditActivity activity) {
        return activity.nameInput;
    }

    public static String getInstagramLink(EditActivity activity) {
        return activity.instagramLink;
    }

    public static EditText getTwitterInput(EditActivity activity) {
        return activity.twitterInput;
    }

    public static String getTwitterLink(EditActivity activity) {
        return activity.twitterLink;
    }

    public static EditText getInstagramInput(EditActivity activity) {
        return activity.instagramInput;
    }

    public static String getFacebookLink(EditActivity activity) {
        return activity.facebookLink;
    }

    public static EditText getEmailInput(EditActivity activity) {
        return activity.emailInput;
    }

    public static ProgressDialog getProgressDialog(EditActivity activity) {
        return activity.progressDialog;
    }

    public static ImageView getProfileImage(EditActivity activity) {
        return activity.profileImage;
    }

    public static ProgressDialog getLoginDialog(EditActivity activity) {
        return activity.loginDialog;
    }

    public static boolean checkEmail(EditActivity activity) {
        return activity.validateEmail();
    }

    public static boolean checkName(EditActivity activity) {
        return activity.validateName();
    }

    public static boolean checkFacebook(EditActivity activity) {
        return activity.validateFacebook();
    }

    public static boolean checkTwitter(EditActivity activity) {
        return activity.validateTwitter();
    }

    public static boolean checkInstagram(EditActivity activity) {
        return activity.validateInstagram();
    }

    public static String getUserEmail(EditActivity activity) {
        return activity.userEmail;
    }

    public static EditText getFacebookInput(EditActivity activity) {
        return activity.facebookInput;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // getInt yields 0 when "id" is absent; the same userId is passed as both arguments of
        // getUser.
        userId = extras.getInt("id");
        userName = extras.getString("name");
        imageUrl = extras.getString("image");

        setContentView(R.layout.activity_edit);


        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_edit_toolbar);
        toolbar.setTitle(getResources().getString(R.string.edit_my_profile));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();
        // This must follow initViews, which is what assigns userNameText.
        userNameText.setText(userName);
        RequestBuilder bitmapRequest =  Glide.with(this).asBitmap();
        bitmapRequest.load(imageUrl);
        // override(100,80) asks Glide for a 100x80 bitmap, and centerCrop then fills that box
        // before EditBitmapTarget receives the result.
        RequestBuilder thumbnailRequest = (RequestBuilder)bitmapRequest.override(100,80);
        ((RequestBuilder)thumbnailRequest.centerCrop()).into(new EditBitmapTarget(this));


        // The dialog is shown before the request is queued, so it covers the wait for getUser.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.loading_user_data));

        // The name is filled in before addListeners runs, so this setText does not trigger
        // validateName.
        nameInput.setText(userName);

        // Set Api Service
        apiRest service = ApiClient.getClient().create(apiRest.class);

        Call call = service.getUser(userId,userId);
        call.enqueue(new EditSocialLinksCallback(this));

        // Listeners are attached last so that the prefilled text causes no validation errors.
        addListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each setter stores the value on the activity and returns the same value.
     */
    public static String setInstagramLink(EditActivity activity, String instagramLink) {
        activity.instagramLink = instagramLink;
        return instagramLink;
    }

    public static String setTwitterLink(EditActivity activity, String twitterLink) {
        activity.twitterLink = twitterLink;
        return twitterLink;
    }

    public static String setFacebookLink(EditActivity activity, String facebookLink) {
        activity.facebookLink = facebookLink;
        return facebookLink;
    }

    public static String setUserEmail(EditActivity activity, String userEmail) {
        activity.userEmail = userEmail;
        return userEmail;
    }

    public void addListeners() {
        // Each watcher remembers its own field and chooses a validator from that field's id in
        // afterTextChanged.
        emailInput.addTextChangedListener(new FieldTextWatcher(emailInput));
        nameInput.addTextChangedListener(new FieldTextWatcher(nameInput));
        facebookInput.addTextChangedListener(new FieldTextWatcher(facebookInput));
        twitterInput.addTextChangedListener(new FieldTextWatcher(twitterInput));
        instagramInput.addTextChangedListener(new FieldTextWatcher(instagramInput));
        submitButton.setOnClickListener(new EditClickListener(this));
    }

    public void  initViews() {

        userNameText = (TextView) findViewById(R.id.text_view_name_user);
        emailInput = (EditText) findViewById(R.id.edit_input_email);
        nameInput = (EditText) findViewById(R.id.edit_input_name);
        facebookInput = (EditText) findViewById(R.id.edit_input_facebook);
        twitterInput = (EditText) findViewById(R.id.edit_input_twitter);
        instagramInput = (EditText)findViewById(R.id.edit_input_instragram);
        emailLayout = (TextInputLayout) findViewById(R.id.edit_input_layout_email);
        nameLayout = (TextInputLayout) findViewById(R.id.edit_input_layout_name);
        facebookLayout = (TextInputLayout) findViewById(R.id.edit_input_layout_facebook);
        twitterLayout = (TextInputLayout) findViewById(R.id.edit_input_layout_twitter);
        instagramLayout = (TextInputLayout) findViewById(R.id.edit_input_layout_instragram);
        profileImage = (ImageView)findViewById(R.id.image_view_user_profile);
        submitButton = (Button) findViewById(R.id.edit_button);
    }

    /**
     * Validating form
     */

    public void submitForm() {

        // The order is name, email, Facebook, Twitter, Instagram, and only the first failing field
        // gets an error and focus.
        if (!validateName())
            return;

        if (!validateEmail())
            return;

        if (!validateFacebook())
            return;

        if (!validateTwitter())
            return;

        if (!validateInstagram())
            return;

        // Get Data Store
        AppPreferences appPreferences = new AppPreferences(getApplicationContext());

        // Get login state
        Boolean logged = AppUtils.valueEquals(appPreferences, "LOGGED", "TRUE");

        // login state
        if ( logged ) {
            // Get user data needs for api call params
            String userID = appPreferences.getString("ID_USER");
            // Integer.parseInt below throws NumberFormatException if the stored ID_USER is missing
            // or not numeric.
            String userToken = appPreferences.getString("TOKEN_USER");

            // Show the login progress dialog
            loginDialog = ProgressDialog.show(EditActivity.this, null, getString(R.string.progress_login));

            // Set Api Service
            apiRest service = ApiClient.getClient().create(apiRest.class);

            // The raw text of each field is sent, so an optional field left blank goes out as an
            // empty string.
            Call call = service.editUser(
                    Integer.parseInt(userID),
                    userToken,
                    nameInput.getText().toString(),
                    emailInput.getText().toString(),
                    facebookInput.getText().toString(),
                    twitterInput.getText().toString(),
                    instagramInput.getText().toString());


            // The callback also receives the preferences used to read the user's id and token.
            call.enqueue(new EditProfileCallback(this,appPreferences));

        }
    }


    public final boolean validateName() {
        // Fails when the trimmed text is empty or the raw length is under 3. For example, "ab"
        // fails, while "  a" has length 3 and a non-empty trimmed form, so it passes.
        if (nameInput.getText().toString().trim().isEmpty() || nameInput.getText().length() < 3) {
            nameLayout.setError(getString(R.string.error_short_value));
            focusAndShowKeyboard(nameInput);
            return false;
        } else {
            // setErrorEnabled(false) removes the error message and the space reserved for it.
            nameLayout.setErrorEnabled(false);
            return true;
        }
    }

    public final boolean validateEmail() {
        // Email is optional, so blank or whitespace-only text passes without any pattern check.
        if (emailInput.getText().toString().trim().length() == 0)
            return true;
        String email = emailInput.getText().toString().trim();
        if (email.isEmpty() || TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailLayout.setError(getString(R.string.error_mail_valide));
            focusAndShowKeyboard(emailInput);

            return false;
        } else {
            emailLayout.setErrorEnabled(false);
            return true;
        }
    }

    public final boolean validateFacebook() {

        if (facebookInput.getText().toString().trim().length() == 0)
            return true;
        if (!URLUtil.isValidUrl(facebookInput.getText().toString())){
            facebookLayout.setError(getString(R.string.invalide_url));
            focusAndShowKeyboard(facebookInput);
            return false;
        } else {
            facebookLayout.setErrorEnabled(false);
            return true;
        }
    }

    public final boolean validateTwitter() {

        if (twitterInput.getText().toString().trim().length() == 0)
            return true;
        // Uses the same blank-passes and scheme-prefix rule as validateFacebook.
        if (!URLUtil.isValidUrl(twitterInput.getText().toString())){
            twitterLayout.setError(getString(R.string.invalide_url));
            focusAndShowKeyboard(twitterInput);
            return false;
        } else {
            twitterLayout.setErrorEnabled(false);
            return true;
        }
    }

    public final boolean validateInstagram() {

        if (instagramInput.getText().toString().trim().length() == 0)
            return true;
        // Uses the same blank-passes and scheme-prefix rule as validateFacebook.
        if (!URLUtil.isValidUrl(instagramInput.getText().toString())){
            instagramLayout.setError(getString(R.string.invalide_url));
            focusAndShowKeyboard(instagramInput);
            return false;
        } else {
            instagramLayout.setErrorEnabled(false);
            return true;
        }
    }


    public final void focusAndShowKeyboard(View view) {
        // The keyboard mode is changed only if the view actually took focus.
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE stays set on the window after that.
        if(view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * As an inner class, the watcher can call the activity's validators directly.
     */
    private class FieldTextWatcher implements TextWatcher {

        private View view;

        FieldTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Views whose id matches none of the five cases trigger no validation.
            switch (view.getId()){
                case R.id.edit_input_name:
                    validateName();
                    break;
                case R.id.edit_input_email:
                    validateEmail();
                    break;
                case R.id.edit_input_facebook:
                    validateFacebook();
                    break;
                case R.id.edit_input_twitter:
                    validateTwitter();
                    break;
                case R.id.edit_input_instragram:
                    validateInstagram();
                    break;
            }
        }
    }




}
