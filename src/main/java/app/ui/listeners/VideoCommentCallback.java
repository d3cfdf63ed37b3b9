/*
 * Handles the server's reply after a comment is posted on the video screen. A successful response
 * with body code 200 raises the comment count, updates both count labels, clears the input, and
 * builds a Comment from the response's name/value pairs to append to the list. Any other code
 * shows an error toast with the server's message. For every response the list scrolls to its last
 * item and the progress indicator gives way to the add button, which onFailure also restores.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.ApiResponse;
import com.draravex.video.status.downloader.model.Comment;
import com.draravex.video.status.downloader.ui.activities.VideoActivity;

import app.util.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCommentCallback implements Callback<ApiResponse> {

    public final VideoActivity activity;
    public VideoCommentCallback(VideoActivity activity){
        this.activity = activity;
    }
    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // A network failure only swaps the progress indicator back for the add button, with no
        // message shown.
        activity.getCommentAddProgress().setVisibility(View.GONE);
        activity.getCommentAddButton().setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()){

            // An HTTP success can still carry a code other than 200 in the body, and that case
            // gets the error toast.
            if(response.body().getCode()==200){
                activity.incrementCommentCount();
                // The count label shows the incremented count as text, and the comment box label
                // reuses it, so a count of 5 gives "5", a space, then the comments string.
                activity.getCommentsCountView().setText(
                        "" + activity.getCommentCount()
                );
                activity.getCommentBoxCount().setText(
                        activity.getCommentsCountView().getText() + " "
                                + activity.getResources().getString(R.string.comments)
                );
                activity.getCommentList().setVisibility(View.VISIBLE);
                activity.getEmptyCommentView().setVisibility(View.GONE);
                ToastHelper.success(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                activity.getCommentInput().setText("");


                // These defaults apply when a key is absent from the values; trusted falls back to
                // "false".
                String commentId = "";
                String commentContent="";
                String commentUser="";
                String commentTrusted = "false";
                String commentImage = "";
                // Each value's name is checked against all five keys, so if a name repeats, the
                // last value wins.
                for (int i=0;i<response.body().getValues().size();i++){

                    if(response.body().getValues().get(i).getName().equals("id")){
                        commentId = response.body().getValues().get(i).getValue();
                    }
                    if(response.body().getValues().get(i).getName().equals("content")){
                        commentContent = response.body().getValues().get(i).getValue();
                    }
                    if(response.body().getValues().get(i).getName().equals("user")){
                        commentUser = response.body().getValues().get(i).getValue();

                    }
                    if(response.body().getValues().get(i).getName().equals("trusted")){
                        commentTrusted = response.body().getValues().get(i).getValue();

                    }
                    if(response.body().getValues().get(i).getName().equals("image")){
                        commentImage = response.body().getValues().get(i).getValue();

                    }

                }
                Comment comment = new Comment();
                // The response must carry an "id" entry holding an integer, because the empty
                // default or any non-numeric text makes parseInt throw NumberFormatException.
                comment.setId(Integer.parseInt(commentId));
                comment.setUser(commentUser);
                comment.setContent(commentContent);
                comment.setImage(commentImage);
                comment.setEnabled(true);
                comment.setTrusted(commentTrusted);
                // The creation time shown is the local now_time string, not a value from the
                // response.
                comment.setCreated(activity.getResources().getString(R.string.now_time));
                activity.getCommentItems().add(comment);
                activity.getCommentAdapter().notifyDataSetChanged();

            }else{
                ToastHelper.error(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        // This runs after unsuccessful statuses too, so the list ends at its last item and the add
        // button returns whatever the outcome.
        activity.getCommentList().scrollToPosition(activity.getCommentList().getAdapter().getItemCount() - 1);
        activity.getCommentAdapter().notifyDataSetChanged();
        activity.getCommentAddProgress().setVisibility(View.GONE);
        activity.getCommentAddButton().setVisibility(View.VISIBLE);



    }
}
