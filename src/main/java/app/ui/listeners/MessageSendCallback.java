/*
 * Retrofit callback for a message sent from the rating feedback dialog. It shows a success toast
 * for an HTTP-successful reply. An unsuccessful reply or a failed request gets a connection error
 * toast. Either way it then dismisses MainActivity's dialog, and it finishes the activity when the
 * owning RatingFeedbackListener's finishOnDismiss flag is set.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.ApiResponse;
import com.draravex.video.status.downloader.ui.activities.MainActivity;

import es.dmoral.toasty.Toasty;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageSendCallback implements Callback<ApiResponse> {

    /**
     * The owner supplies the activity whose dialog is closed and the finishOnDismiss flag read on
     * every outcome.
     */
    public final RatingFeedbackListener owner;

    public MessageSendCallback(RatingFeedbackListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            Toasty.success(owner.activity.getApplicationContext(), owner.activity.getResources().getString(R.string.message_sended), Toast.LENGTH_SHORT).show();
        } else {
            Toasty.error(owner.activity.getApplicationContext(), owner.activity.getString(R.string.no_connexion), Toast.LENGTH_SHORT).show();
        }
        MainActivity.getDialog(owner.activity).dismiss();
        if (owner.finishOnDismiss)
            owner.activity.finish();
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        Toasty.error(owner.activity.getApplicationContext(), owner.activity.getString(R.string.no_connexion), Toast.LENGTH_SHORT).show();
        MainActivity.getDialog(owner.activity).dismiss();
        if (owner.finishOnDismiss)
            owner.activity.finish();
    }
}
