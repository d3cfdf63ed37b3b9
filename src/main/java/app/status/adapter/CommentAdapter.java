/*
 * Renders comments in a RecyclerView, one item_comment row per entry of the caller's list.
 * onCreateViewHolder inflates the row and gives it full-width, wrap-height params.
 * onBindViewHolder fills in the time, author, avatar and verified badge, loading the avatar
 * through Glide with a profile placeholder. Content is stored Base64-encoded and is decoded to
 * UTF-8 text, but it is shown only for enabled comments. Disabled comments show a hidden-comment
 * string in gray instead.
 */
package app.status.adapter;

import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Comment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {
    /**
     * Shared by every avatar load, so a missing or failed image falls back to the profile
     * drawable.
     */
    public final RequestOptions imageOptions;
    public List<Comment> comments = new ArrayList<>();
    public Context context;

    public CommentAdapter(List<Comment> comments, Context context) {
        this.context = context;
        this.comments = comments;
        imageOptions = new RequestOptions();
        imageOptions.placeholder(R.drawable.profile);
        imageOptions.error(R.drawable.profile);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every field is read again from the list by position, so the list must not change between
        // the notify call and the bind.
        CommentHolder.getTimeView((CommentHolder) holder).setText(comments.get(position).getCreated());
        // Content is stored Base64-encoded.
        byte[] decodedBytes = Base64.decode(comments.get(position).getContent(), Base64.DEFAULT);
        String decodedString;
        try {
            // Java requires every platform to support UTF-8, so the catch branch, which falls back
            // to the raw stored text, does not run in practice.
            decodedString = new String(decodedBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            decodedString = comments.get(position).getContent();
        }
        CommentHolder.getNameView((CommentHolder) holder).setText(comments.get(position).getUser());
        Glide.with(this.context).load(comments.get(position).getImage()).apply(imageOptions).into(CommentHolder.getAvatarView((CommentHolder) holder));
        // Both text and color are set in each branch, because a recycled row could otherwise keep
        // the gray color from a hidden comment.
        if (!comments.get(position).getEnabled()) {
            CommentHolder.getContentView((CommentHolder) holder).setText(this.context.getResources().getString(R.string.comment_hidden));
            CommentHolder.getContentView((CommentHolder) holder).setTextColor(this.context.getResources().getColor(R.color.gray_color));
        } else {
            CommentHolder.getContentView((CommentHolder) holder).setText(decodedString);
            CommentHolder.getContentView((CommentHolder) holder).setTextColor(this.context.getResources().getColor(R.color.text_dark));
        }
        // The badge shows only for the exact string "true"; for example, "TRUE" or "1" hides it.
        if (comments.get(position).getTrusted().equals("true")) {
            CommentHolder.getVerifiedView((CommentHolder) holder).setVisibility(View.VISIBLE);
        } else {
            CommentHolder.getVerifiedView((CommentHolder) holder).setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent at inflation the row gets no layout params from the list, so the next two
        // lines set full width and wrap height explicitly.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, null, false);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        item.setLayoutParams(layoutParams);
        return new CommentHolder(item);
    }

    /**
     * Finds the five row views once, when the holder is created.
     */
    public static class CommentHolder extends RecyclerView.ViewHolder {
        public final CircleImageView avatarView;
        public final ImageView verifiedView;
        public final TextView nameView;
        public final TextView timeView;
        public final TextView contentView;

        public CommentHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.image_view_comment_iten);
            verifiedView = itemView.findViewById(R.id.image_view_comment_item_verified);
            nameView = itemView.findViewById(R.id.text_view_name_item_comment);
            timeView = itemView.findViewById(R.id.text_view_time_item_comment);
            contentView = itemView.findViewById(R.id.text_view_content_item_comment);
        }

        public static TextView getTimeView(CommentHolder holder) {
            return holder.timeView;
        }

        public static TextView getNameView(CommentHolder holder) {
            return holder.nameView;
        }

        public static CircleImageView getAvatarView(CommentHolder holder) {
            return holder.avatarView;
        }

        public static TextView getContentView(CommentHolder holder) {
            return holder.contentView;
        }

        public static ImageView getVerifiedView(CommentHolder holder) {
            return holder.verifiedView;
        }
    }
}
