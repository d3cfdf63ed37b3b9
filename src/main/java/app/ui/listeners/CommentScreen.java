/*
 * The comments panel of a screen as seen by the comment callbacks, which touch it only through
 * these methods; a screen joins by implementing them, as CommentPostCallback does for GifActivity
 * with an anonymous class.
 */
package app.ui.listeners;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draravex.video.status.downloader.model.Comment;

import java.util.List;

import app.status.adapter.CommentAdapter;

/**
 * The comments panel of a detail screen as CommentPostCallback (posting) and CommentListCallback
 * (loading) use it: the count and its two labels, the list, and the send controls.
 */
public interface CommentScreen {

    int getCommentCount();

    void setCommentCount(int commentsCount);

    TextView getCommentsCountView();

    TextView getCommentBoxCount();

    RecyclerView getCommentList();

    ProgressBar getCommentListProgress();

    ImageView getEmptyCommentView();

    EditText getCommentInput();

    /**
     * CommentPostCallback appends to this list and then notifies getCommentAdapter, so both must
     * refer to the same data.
     */
    List<Comment> getCommentItems();

    CommentAdapter getCommentAdapter();

    ProgressBar getCommentAddProgress();

    ImageView getCommentAddButton();
}
