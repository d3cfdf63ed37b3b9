/*
 * Handles the result of a profile edit request sent from the edit activity. On success it stores
 * the name typed in the name field under NAME_USER, shows a success toast and finishes the
 * activity. On a refused response or a failed call it shows the no-connection error toast instead.
 * Both paths end by dismissing the activity's login dialog.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.ApiResponse;
import com.draravex.video.status.downloader.ui.activities.EditActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.prefs.AppPreferences;
import es.dmoral.toasty.Toasty;

public class EditProfileCallback implements Callback<ApiResponse> {

    public final EditActivity activity;
    public final AppPreferences preferences;

    public EditProfileCallback(EditActivity editActivity, AppPreferences appPreferences) {
        this.activity = editActivity;
        this.preferences = appPreferences;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {

        // Closing dialog
        EditActivity.getLoginDialog(this.activity).dismiss();

        // Showing error feedback
        Toasty.error(this.activity.getApplicationContext(), this.activity.getString(R.string.no_connexion), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

        // Only the HTTP status decides success, and the body is not read. The saved name comes
        // from the input field, not from the response.
        if (response.isSuccessful()) {
            // Update user name in shared preferences
            this.preferences.editor.putString("NAME_USER", EditActivity.getNameInput(this.activity).getText().toString());
            // finish does not end this method, so the dialog below is still dismissed after the
            // activity is told to close.
            this.preferences.editor.commit();

            // Showing success feedback
            Toasty.success(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.message_sended), Toast.LENGTH_SHORT).show();

            // Closing the activity
            this.activity.finish();
        } else {
            // Showing error feedback
            Toasty.error(this.activity.getApplicationContext(), this.activity.getString(R.string.no_connexion), Toast.LENGTH_SHORT).show();
        }

        // Closing the dialog
        EditActivity.getLoginDialog(this.activity).dismiss();
    }
}
