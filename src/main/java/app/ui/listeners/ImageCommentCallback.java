package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.ApiResponse;
import com.draravex.video.status.downloader.model.Comment;
import com.draravex.video.status.downloader.ui.activities.ImageActivity;

import app.util.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to posting a comment: with code 200 the count goes up, the input is cleared and the new
 * comment (built from the reply's values) is appended to the list. The send button comes back on
 * every outcome.
 */
public class ImageCommentCallback implements Callback<ApiResponse> {

    public final ImageActivity activity;

    public ImageCommentCallback(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            if (response.body().getCode() == 200) {
                ImageActivity.setCommentsCount(activity, ImageActivity.getCommentsCount(activity) + 1);
                ImageActivity.getCommentsCountView(activity).setText("" + ImageActivity.getCommentsCount(activity));
                ImageActivity.getCommentCountText(activity).setText(ImageActivity.getCommentsCount(activity) + " " + activity.getResources().getString(R.string.comments));
                ImageActivity.getCommentRecyclerView(activity).setVisibility(View.VISIBLE);
                ImageActivity.getEmptyCommentView(activity).setVisibility(View.GONE);
                ToastHelper.success(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                activity.getCommentInput().setText("");

                String commentId = "";
                String commentContent = "";
                String commentUser = "";
                String commentTrusted = "false";
                String commentImage = "";
                for (int i = 0; i < response.body().getValues().size(); i++) {
                    String name = response.body().getValues().get(i).getName();
                    String value = response.body().getValues().get(i).getValue();
                    if (name.equals("id")) {
                        commentId = value;
                    }
                    if (name.equals("content")) {
                        commentContent = value;
                    }
                    if (name.equals("user")) {
                        commentUser = value;
                    }
                    if (name.equals("trusted")) {
                        commentTrusted = value;
                    }
                    if (name.equals("image")) {
                        commentImage = value;
                    }
                }
                Comment comment = new Comment();
                comment.setId(Integer.parseInt(commentId));
                comment.setUser(commentUser);
                comment.setContent(commentContent);
                comment.setImage(commentImage);
                comment.setEnabled(true);
                comment.setTrusted(commentTrusted);
                comment.setCreated(activity.getResources().getString(R.string.now_time));
                ImageActivity.getComments(activity).add(comment);
                ImageActivity.getRefreshContainer(activity).notifyDataSetChanged();
                ImageActivity.getCommentRecyclerView(activity).scrollToPosition(ImageActivity.getRefreshContainer(activity).getItemCount() - 1);
            } else {
                ToastHelper.error(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        activity.getCommentAddProgress().setVisibility(View.GONE);
        activity.getCommentAddButton().setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        activity.getCommentAddProgress().setVisibility(View.GONE);
        activity.getCommentAddButton().setVisibility(View.VISIBLE);
    }
}
