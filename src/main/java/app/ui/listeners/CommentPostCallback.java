/*
 * Reports the outcome of posting a comment by updating a comments panel through a CommentScreen,
 * so the same handler works for any screen that can supply that panel. On an HTTP success whose
 * body code is 200 it raises the count, refreshes both count labels, shows the list, clears the
 * input, then builds a Comment from the reply's name/value pairs and appends it at the end of the
 * list. Any other body code shows the reply's message as an error toast. Transport failures only
 * restore the send controls.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.ApiResponse;
import com.draravex.video.status.downloader.model.Comment;
import com.draravex.video.status.downloader.ui.activities.GifActivity;

import java.util.List;

import app.status.adapter.CommentAdapter;
import app.util.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to posting a comment: with code 200 the count goes up, the input is cleared and the new
 * comment (built from the reply's values) is appended to the list. The send button comes back on
 * every outcome. Serves the GIF screen, and the image and quote screens through their
 * CommentScreen.
 */
public class CommentPostCallback implements Callback<ApiResponse> {

    /**
     * Used for its resources, for the creation-time string and as the context for both toasts.
     */
    public final Activity activity;
    /**
     * Every view, the list and the count are reached through this interface.
     */
    public final CommentScreen screen;

    /**
     * Adapts a GifActivity to CommentScreen by reading or writing its fields on each call rather
     * than copying them, so the callback sees the activity's current views, list and count when
     * the reply arrives.
     */
    public CommentPostCallback(final GifActivity activity) {
        this(activity, new CommentScreen() {
            public int getCommentCount() {
                return activity.commentsCount;
            }

            public void setCommentCount(int commentsCount) {
                activity.commentsCount = commentsCount;
            }

            public TextView getCommentsCountView() {
                return activity.commentsCountView;
            }

            public TextView getCommentBoxCount() {
                return activity.commentCountText;
            }

            public RecyclerView getCommentList() {
                return activity.commentRecyclerView;
            }

            public ProgressBar getCommentListProgress() {
                return activity.commentListProgress;
            }

            public ImageView getEmptyCommentView() {
                return activity.emptyCommentView;
            }

            public EditText getCommentInput() {
                return activity.commentInput;
            }

            public List<Comment> getCommentItems() {
                return activity.comments;
            }

            public CommentAdapter getCommentAdapter() {
                return activity.commentAdapter;
            }

            public ProgressBar getCommentAddProgress() {
                return activity.commentAddProgress;
            }

            public ImageView getCommentAddButton() {
                return activity.commentAddButton;
            }
        });
    }

    /**
     * General form for any screen: the activity supplies resources and toast context, the screen
     * supplies the panel.
     */
    public CommentPostCallback(Activity activity, CommentScreen screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // A non-2xx reply skips all updates and never reads the body, which Retrofit leaves null
        // for such replies.
        if (response.isSuccessful()) {
            // The code inside the body decides the outcome; 200 is the only value treated as a
            // successful post.
            if (response.body().getCode() == 200) {
                // The count is raised first and then read back, so both labels show the new value:
                // 4 becomes 5, and the labels read "5" and "5 " followed by the comments string.
                screen.setCommentCount(screen.getCommentCount() + 1);
                screen.getCommentsCountView().setText("" + screen.getCommentCount());
                screen.getCommentBoxCount().setText(screen.getCommentCount() + " " + activity.getResources().getString(R.string.comments));
                // Covers the first comment on an item, when the empty placeholder was showing
                // instead of the list.
                screen.getCommentList().setVisibility(View.VISIBLE);
                screen.getEmptyCommentView().setVisibility(View.GONE);
                ToastHelper.success(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                screen.getCommentInput().setText("");

                // These defaults apply to any name the reply omits; trusted starts as "false", the
                // others empty.
                String commentId = "";
                String commentContent = "";
                String commentUser = "";
                String commentTrusted = "false";
                String commentImage = "";
                // Names are compared exactly and case-sensitively, unknown names are skipped, and
                // a repeated name keeps its last value.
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
                // The id must be a decimal integer string such as "57"; an empty or non-numeric id
                // makes parseInt throw NumberFormatException, and the steps after it do not run.
                comment.setId(Integer.parseInt(commentId));
                comment.setUser(commentUser);
                comment.setContent(commentContent);
                comment.setImage(commentImage);
                comment.setEnabled(true);
                comment.setTrusted(commentTrusted);
                // The creation time comes from a string resource, not from the reply.
                comment.setCreated(activity.getResources().getString(R.string.now_time));
                // The list is the one the adapter shows, so it is changed first and the adapter
                // notified after; the scroll target is the last position, where the new item sits,
                // e.g. position 4 of 5 items.
                screen.getCommentItems().add(comment);
                screen.getCommentAdapter().notifyDataSetChanged();
                screen.getCommentList().scrollToPosition(screen.getCommentAdapter().getItemCount() - 1);
            } else {
                // Any other body code leaves the count, labels and typed text as they were.
                ToastHelper.error(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Reached after both body-code branches and after a non-2xx reply.
        screen.getCommentAddProgress().setVisibility(View.GONE);
        screen.getCommentAddButton().setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // Nothing is shown for a transport failure such as no network, and the input keeps its
        // text.
        screen.getCommentAddProgress().setVisibility(View.GONE);
        screen.getCommentAddButton().setVisibility(View.VISIBLE);
    }
}
