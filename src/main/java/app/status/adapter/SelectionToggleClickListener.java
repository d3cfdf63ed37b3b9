/*
 * Toggles a category row on tap. A selected row of view type 2 is deselected, and every other row
 * is set selected. The holder's listener is then told about the category either way.
 */
package app.status.adapter;

import android.view.View;

public class SelectionToggleClickListener implements View.OnClickListener {
    public final CategorySelectHolder owner;

    public SelectionToggleClickListener(CategorySelectHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.category.isSelected() && (owner.getItemViewType() == 2)) {
            owner.updateSelection(false);
        } else {
            owner.updateSelection(true);
        }
        owner.listener.onCategorySelected(owner.category);
    }
}
