/*
 * Fills a RecyclerView grid in which each list entry chooses one of two view types. A category
 * becomes a title-and-image row whose title and image both open it, and a null entry becomes one
 * tappable tile that opens all categories. onCreateViewHolder inflates a layout for each type, and
 * onBindViewHolder fills it after looking the type up again from the position. Every image is
 * loaded with Glide using one shared set of request options.
 */
package app.status.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Category;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Category grid adapter. A null list entry is drawn as the "all categories" tile instead of a
 * category.
 */
public class CategoryGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor always replaces this initial empty list with its argument, so a null
     * argument makes getItemCount throw.
     */
    public List<Category> categories = new ArrayList<>();
    /**
     * Passed to Glide as the request owner, so image loads follow this activity's lifecycle.
     */
    public Activity activity;
    public final RequestOptions requestOptions;

    /**
     * Keeps the caller's list itself, not a copy, so changes to it appear after a notify call.
     */
    public CategoryGridAdapter(List<Category> categories, Activity activity) {
        this.categories = categories;
        this.activity = activity;
        // Built once and shared by every image load in this adapter.
        this.requestOptions = new RequestOptions();
        // The same placeholder drawable is shown while an image loads and again if the load fails.
        requestOptions.placeholder(R.drawable.placeholder);
        requestOptions.error(R.drawable.placeholder);
    }


    @Override
    public int getItemCount() {
        // Null entries count as items, so the all-categories tile takes a grid cell like any
        // category.
        return categories.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // Only the types 1 and 2 from getItemViewType are expected. Any other value would return a
        // null holder, which RecyclerView rejects.
        switch (viewType) {
            case 1:
                // With a null parent, the layout_ attributes on the XML root are dropped, and the
                // row uses default layout params.
                view = layoutInflater.inflate(R.layout.item_category, null);
                // The holder looks up its child views once here, so binding does not search the
                // layout again.
                viewHolder = new CategoryViewHolder(view);
                break;
            case 2:
                view = layoutInflater.inflate(R.layout.item_category_all, null);
                viewHolder = new AllCategoriesViewHolder(view);
                break;

        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {

        // A null entry stands for the "all categories" item
        if (categories.get(position) == null) {
            // Type 2 marks the null tile and type 1 a category. onCreateViewHolder and
            // onBindViewHolder switch on these same two numbers.
            return 2;
        } else {
            return 1;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Switching on the position's type instead of the holder's class works because
        // RecyclerView created this holder for that same type.
        switch (getItemViewType(position)) {
            case 1:
                // Reached only for non-null entries, so calling getTitle and getImage on them is
                // safe here.
                final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
                CategoryViewHolder.getTitleView(categoryViewHolder).setText(categories.get(position).getTitle());
                // A new Glide request is made on every bind. When a recycled holder is bound to
                // another position, Glide replaces the earlier request on that ImageView.
                Glide.with(activity).load(categories.get(position).getImage()).apply(requestOptions).into(CategoryViewHolder.getImageView(categoryViewHolder));
                // The title and the image each open the category, through different listener
                // classes. Both keep the bind-time position.
                CategoryViewHolder.getTitleView(categoryViewHolder).setOnClickListener(new OpenGridCategoryClickListener(this, position));
                CategoryViewHolder.getImageView(categoryViewHolder).setOnClickListener(new CategoryClickListener(this, position));

                break;
            case 2:
                final AllCategoriesViewHolder allCategoriesViewHolder = (AllCategoriesViewHolder) holder;
                // The whole tile opens the full category list. This row has no title or image.
                AllCategoriesViewHolder.getLayout(allCategoriesViewHolder).setOnClickListener(new AllCategoriesClickListener(this));

                break;


        }

    }

    /**
     * Holds the title and image of one category row. Views are looked up once, at creation.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView imageView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null when item_category lacks one of these ids, and binding
            // would then fail when it uses the field.
            titleView = itemView.findViewById(R.id.text_view_item_category);
            imageView = itemView.findViewById(R.id.image_view_item_category);
        }

        public static TextView getTitleView(CategoryViewHolder holder) {
            return holder.titleView;
        }

        public static ImageView getImageView(CategoryViewHolder holder) {
            return holder.imageView;
        }
    }

    /**
     * Holds only the tappable layout of the "all categories" tile.
     */
    private static class AllCategoriesViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout container;

        public AllCategoriesViewHolder(View itemView) {
            super(itemView);
            // Looked up in item_category_all, the layout inflated for type 2.
            container = itemView.findViewById(R.id.relative_layout_show_all_categories_all);
        }

        public static RelativeLayout getLayout(AllCategoriesViewHolder holder) {
            return holder.container;
        }
    }

}
