/*
 * Shows categories as tiles in a RecyclerView, where a null list entry becomes a "show all" tile
 * instead of a category. getItemViewType gives type 1 for a category and type 2 for a null entry.
 * onCreateViewHolder inflates the matching layout and holder for that type, and onBindViewHolder
 * fills it. Category tiles get their title, and their image is loaded through Glide with a shared
 * placeholder. Clicks go to separate listener objects that receive this adapter, and the position
 * where they need one.
 */
package app.status.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Category;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Built once in the constructor and reused on every bind, so each image load shows the same
     * placeholder while loading and on error.
     */
    public final RequestOptions imageOptions;
    /**
     * The constructor replaces this empty list with the caller's list by reference, so the
     * caller's later changes show up after a notify call.
     */
    public List<Category> categories = new ArrayList<>();
    public Activity activity;

    public CategoryAdapter(List<Category> categories, Activity activity) {
        this.categories = categories;
        this.activity = activity;
        imageOptions = new RequestOptions();
        imageOptions.placeholder(R.drawable.placeholder);
        imageOptions.error(R.drawable.placeholder);

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than 1 or 2, but getItemViewType only ever returns
        // those two.
        RecyclerView.ViewHolder result = null;
        View view;
        switch (viewType) {
            case 1:
                // Inflated with no parent, so the root's XML layout attributes are not resolved
                // against the RecyclerView.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_status, null);
                result = new CategoryStatusHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_all, null);
                result = new ShowAllHolder(view);
                break;

        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        // a null entry stands for the "show all" tile
        if (categories.get(position) == null) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                // Type 1 means the entry is non-null, so the cast and the getters here never see a
                // null Category.
                CategoryStatusHolder.getTitleView((CategoryStatusHolder) holder).setText(categories.get(position).getTitle());
                Glide.with(this.activity).load(categories.get(position).getImage()).apply(imageOptions).into(CategoryStatusHolder.getImageView((CategoryStatusHolder) holder));

                // Listeners are created again on each bind because holders are recycled, so a
                // reused view opens the category now bound to it.
                CategoryStatusHolder.getTitleView((CategoryStatusHolder) holder).setOnClickListener(new OpenCategoryClickListener(this, position));
                CategoryStatusHolder.getImageView((CategoryStatusHolder) holder).setOnClickListener(new OpenCategoryItemClickListener(this, position));
                break;
            case 2:
                // The show-all tile needs no position, so its listener gets only the adapter.
                ShowAllHolder.getLayout((ShowAllHolder) holder).setOnClickListener(new OpenAllCategoriesClickListener(this));
                break;
        }
    }


    /**
     * Holds the clickable root layout of the show-all tile.
     */
    private static class ShowAllHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout layout;

        public ShowAllHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.relative_layout_show_all_categories_all);
        }

        public static RelativeLayout getLayout(ShowAllHolder holder) { return holder.layout; }
    }

    /**
     * Looks up the title and image views once per row, so binds do not search the view tree again.
     */
    public static class CategoryStatusHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView imageView;


        public CategoryStatusHolder(View itemView) {
            super(itemView);
            CardView cv = itemView.findViewById(R.id.card_view_category_status);
            titleView = itemView.findViewById(R.id.text_view_item_category_status);
            imageView = itemView.findViewById(R.id.image_view_item_category_status);
        }

        public static TextView getTitleView(CategoryStatusHolder holder) { return holder.titleView; }

        public static ImageView getImageView(CategoryStatusHolder holder) { return holder.imageView; }
    }

}
