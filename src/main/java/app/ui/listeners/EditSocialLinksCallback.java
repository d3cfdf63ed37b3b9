package app.ui.listeners;

import com.draravex.video.status.downloader.model.ApiResponse;
import com.draravex.video.status.downloader.ui.activities.EditActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditSocialLinksCallback implements Callback<ApiResponse> {

    public final EditActivity activity;

    public EditSocialLinksCallback(EditActivity editActivity) {
        this.activity = editActivity;
    }

    /**
     * A failed call leaves every input as it was, and only the dialog closes.
     */
    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {

        // Closing dialog
        EditActivity.getProgressDialog(this.activity).hide();
        EditActivity.getProgressDialog(this.activity).dismiss();
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

        if (response.isSuccessful()) {
            // Pairs are visited in response order and names outside the four are skipped. If a
            // name appears twice, the later value overwrites the stored one, and the field keeps
            // the last value that qualified.
            for (int i = 0; i < response.body().getValues().size(); i++) {
                if (response.body().getValues().get(i).getName().equals("facebook")) {
                    EditActivity.setUserEmail(this.activity, response.body().getValues().get(i).getValue());
                    // The value is stored on the activity even when it fails this check. A value
                    // with no scheme prefix is kept but not shown in the field.
                    if (EditActivity.getUserEmail(this.activity) != null && !EditActivity.getUserEmail(this.activity).isEmpty() && (EditActivity.getUserEmail(this.activity).startsWith("http://") || EditActivity.getUserEmail(this.activity).startsWith("https://"))) {
                        EditActivity.getFacebookInput(this.activity).setText(EditActivity.getUserEmail(this.activity));
                    }
                }
                if (response.body().getValues().get(i).getName().equals("twitter")) {
                    EditActivity.setInstagramLink(this.activity, response.body().getValues().get(i).getValue());
                    if (EditActivity.getInstagramLink(this.activity) != null && !EditActivity.getInstagramLink(this.activity).isEmpty() && (EditActivity.getInstagramLink(this.activity).startsWith("http://") || EditActivity.getInstagramLink(this.activity).startsWith("https://"))) {
                        EditActivity.getTwitterInput(this.activity).setText(EditActivity.getInstagramLink(this.activity));
                    }
                }
                if (response.body().getValues().get(i).getName().equals("instagram")) {
                    EditActivity.setTwitterLink(this.activity, response.body().getValues().get(i).getValue());
                    if (EditActivity.getTwitterLink(this.activity) != null && !EditActivity.getTwitterLink(this.activity).isEmpty() && (EditActivity.getTwitterLink(this.activity).startsWith("http://") || EditActivity.getTwitterLink(this.activity).startsWith("https://"))) {
                        EditActivity.getInstagramInput(this.activity).setText(EditActivity.getTwitterLink(this.activity));
                    }
                }
                if (response.body().getValues().get(i).getName().equals("email")) {
                    EditActivity.setFacebookLink(this.activity, response.body().getValues().get(i).getValue());
                    if (EditActivity.getFacebookLink(this.activity) != null && !EditActivity.getFacebookLink(this.activity).isEmpty()) {
                        EditActivity.getEmailInput(this.activity).setText(EditActivity.getFacebookLink(this.activity));
                    }
                }
            }
        }

        // Closing dialog
        EditActivity.getProgressDialog(this.activity).hide();
        // This runs after the loop on success and also on a refused response, so the dialog never
        // stays open once a response arrives.
        EditActivity.getProgressDialog(this.activity).dismiss();
    }
}
