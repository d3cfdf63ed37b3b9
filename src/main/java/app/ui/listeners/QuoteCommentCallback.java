package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.ApiResponse;
import com.draravex.video.status.downloader.model.Comment;
import com.draravex.video.status.downloader.ui.activities.QuoteActivity;

import app.util.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to posting a comment: with code 200 the count goes up, the input is cleared and the new
 * comment (built from the reply's values) is appended to the list. The send button comes back on
 * every outcome.
 */
public class QuoteCommentCallback implements Callback<ApiResponse> {

    public final QuoteActivity activity;

    public QuoteCommentCallback(QuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            if (response.body().getCode() == 200) {
                QuoteActivity.setCommentsCount(activity, QuoteActivity.getCommentsCount(activity) + 1);
                QuoteActivity.getCommentsCountView(activity).setText("" + QuoteActivity.getCommentsCount(activity));
                QuoteActivity.getCommentCountText(activity).setText(QuoteActivity.getCommentsCount(activity) + " " + activity.getResources().getString(R.string.comments));
                QuoteActivity.getCommentRecyclerView(activity).setVisibility(View.VISIBLE);
                QuoteActivity.getEmptyCommentView(activity).setVisibility(View.GONE);
                ToastHelper.success(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                QuoteActivity.getCommentInput(activity).setText("");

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
                QuoteActivity.getComments(activity).add(comment);
                QuoteActivity.getCommentAdapter(activity).notifyDataSetChanged();
                QuoteActivity.getCommentRecyclerView(activity).scrollToPosition(QuoteActivity.getCommentAdapter(activity).getItemCount() - 1);
            } else {
                ToastHelper.error(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        QuoteActivity.getCommentAddProgress(activity).setVisibility(View.GONE);
        QuoteActivity.getCommentAddButton(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        QuoteActivity.getCommentAddProgress(activity).setVisibility(View.GONE);
        QuoteActivity.getCommentAddButton(activity).setVisibility(View.VISIBLE);
    }
}
