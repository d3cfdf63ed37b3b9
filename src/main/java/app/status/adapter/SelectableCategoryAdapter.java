/*
 * Shows categories as checkable rows in single- or multi-select mode, and keeps the selection on
 * the Category objects. The constructor copies the list, but the Category objects are shared with
 * the caller. CategorySelectHolder reports taps to onCategorySelected, which clears the other
 * selected entries in single-select mode and then calls the outer listener. getSelectedCategories
 * collects the flagged entries.
 */
package app.status.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Category;

import java.util.ArrayList;
import java.util.List;

public class SelectableCategoryAdapter extends RecyclerView.Adapter implements CategorySelectHolder.CategorySelectListener {
    public final List<Category> categories;
    public boolean multiSelect = false;
    public CategorySelectHolder.CategorySelectListener listener;

    public SelectableCategoryAdapter(CategorySelectHolder.CategorySelectListener listener, List<Category> categories, boolean multiSelect, Activity activity) {
        this.listener = listener;
        this.multiSelect = multiSelect;
        // A separate list, so the caller adding or removing entries does not change this adapter.
        this.categories = new ArrayList<>();
        for (Category l : categories) {
            this.categories.add(l);
        }
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_select, parent, false);
        return new CategorySelectHolder(view, this);
    }


    @Override
    public void onCategorySelected(Category category) {
        // In single-select mode other selected entries are cleared, and the tapped one stays
        // selected only if it already reports selected. In multi-select mode nothing is changed
        // here. Unlike LanguageAdapter, no entry is reselected as a default, so the selection can
        // end up empty.
        if (!multiSelect) {
            for (Category l : this.categories) {
                if (!l.equals(category) && l.isSelected()) {
                    l.setSelected(false);
                } else if (l.equals(category) && category.isSelected()) {
                    l.setSelected(true);
                }
            }
            notifyDataSetChanged();
        }
        // The outer listener is called after the flags are updated, so it can read
        // getSelectedCategories.
        listener.onCategorySelected(category);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategorySelectHolder categoryHolder = (CategorySelectHolder) holder;
        Category category = this.categories.get(position);
        String title = category.getTitle();
        categoryHolder.titleText.setText(title);
        // Checkbox-style or radio-style check marks are resolved from the theme on each bind,
        // depending on the mode.
        if (multiSelect) {
            TypedValue typedValue = new TypedValue();
            categoryHolder.checkedText.getContext().getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, typedValue, true);
            int drawableRes = typedValue.resourceId;
            categoryHolder.checkedText.setCheckMarkDrawable(drawableRes);
        } else {
            TypedValue typedValue = new TypedValue();
            categoryHolder.checkedText.getContext().getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorSingle, typedValue, true);
            int drawableRes = typedValue.resourceId;
            categoryHolder.checkedText.setCheckMarkDrawable(drawableRes);
        }
        // Gives the holder the current object, so a tap on a recycled row reports the category now
        // shown there.
        categoryHolder.category = category;
        categoryHolder.updateSelection(categoryHolder.category.isSelected());
    }

    public List<Category> getSelectedCategories() {
        List<Category> result = new ArrayList<>();
        for (Category l : this.categories) {
            if (l.isSelected()) {
                result.add(l);
            }
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        return multiSelect ? 2 : 1;
    }
}
