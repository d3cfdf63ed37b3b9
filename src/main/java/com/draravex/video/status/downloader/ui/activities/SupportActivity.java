/*
 * Collects a name, an email and a message. A click on the send button goes to
 * SupportClickListener, and submit checks the fields and, when all pass, enqueues addSupport for
 * SupportSubmitCallback. That callback can reach the three inputs and the progress dialog through
 * the static getters.
 */
package com.draravex.video.status.downloader.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.api.ApiClient;
import app.ui.listeners.SupportClickListener;
import app.ui.listeners.SupportSubmitCallback;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.api.apiRest;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Support form: name, email and message, checked like the profile form and sent with addSupport.
 */
public class SupportActivity extends AppCompatActivity {

    public TextInputLayout nameLayout;
    public TextInputLayout emailLayout;
    public TextInputLayout messageLayout;
    public EditText nameInput;
    public EditText emailInput;
    public EditText messageInput;
    public Button sendButton;
    /**
     * This stays null until the first submit that passes all checks, so getProgressDialog returns
     * null before then.
     */
    public ProgressDialog progressDialog;

    public static EditText getNameInput(SupportActivity activity) {
        return activity.nameInput;
    }

    public static EditText getEmailInput(SupportActivity activity) {
        return activity.emailInput;
    }

    public static EditText getMessageInput(SupportActivity activity) {
        return activity.messageInput;
    }

    public static ProgressDialog getProgressDialog(SupportActivity activity) {
        return activity.progressDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.main_menu_support));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        nameLayout = (TextInputLayout) findViewById(R.id.support_input_layout_name);
        emailLayout = (TextInputLayout) findViewById(R.id.support_input_layout_email);
        messageLayout = (TextInputLayout) findViewById(R.id.support_input_layout_message);
        nameInput = (EditText) findViewById(R.id.support_input_name);
        emailInput = (EditText) findViewById(R.id.support_input_email);
        messageInput = (EditText) findViewById(R.id.support_input_message);
        sendButton = (Button) findViewById(R.id.support_button);
        sendButton.setOnClickListener(new SupportClickListener(this));
    }

    /**
     * Checks the fields in form order and stops at the first one that fails; when all pass, sends
     * the message behind a progress dialog that SupportSubmitCallback dismisses.
     */
    public void submit() {
        // Because checking stops at the first failure, later fields keep whatever error they
        // showed before; for example, a blank name with a bad email shows only the name error and
        // focuses the name field.
        if (!validateName())
            return;
        if (!validateEmail())
            return;
        if (!validateMessage())
            return;

        progressDialog = ProgressDialog.show(this, null, getString(R.string.operation_progress));
        apiRest service = ApiClient.getClient().create(apiRest.class);
        // The arguments go in the order email, name, message, not form order; the texts are sent
        // untrimmed, so any leading or trailing spaces that validation ignored are kept.
        service.addSupport(emailInput.getText().toString(), nameInput.getText().toString(), messageInput.getText().toString())
                .enqueue(new SupportSubmitCallback(this));
    }

    public final boolean validateName() {
        // Blank input fails on the trimmed check, but the length uses the raw text: "ab" (2
        // characters) fails, while " ab" (3 characters with the space) passes.
        if (nameInput.getText().toString().trim().isEmpty() || nameInput.getText().length() < 3) {
            nameLayout.setError(getString(R.string.error_short_value));
            nameInput.requestFocus();
            return false;
        }
        // Turning the error off also removes the message left by an earlier failed check.
        nameLayout.setErrorEnabled(false);
        return true;
    }

    public final boolean validateEmail() {
        String email = emailInput.getText().toString().trim();
        // The trimmed text is matched against Android's built-in email pattern, so surrounding
        // spaces do not fail the check.
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailLayout.setError(getString(R.string.error_mail_valide));
            emailInput.requestFocus();
            return false;
        }
        emailLayout.setErrorEnabled(false);
        return true;
    }

    public final boolean validateMessage() {
        // This follows the same rule as the name: the trimmed text must not be blank and the raw
        // text must be at least 3 characters long.
        if (messageInput.getText().toString().trim().isEmpty() || messageInput.getText().length() < 3) {
            messageLayout.setError(getString(R.string.error_short_value));
            messageInput.requestFocus();
            return false;
        }
        messageLayout.setErrorEnabled(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // This uses this class's onBackPressed so the back animation also plays for the up
            // button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }
}
