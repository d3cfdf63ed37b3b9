/*
 * Holds the views of one selectable category item in a RecyclerView and keeps its look in step
 * with its Category. The constructor finds the card, check mark and title, and gives card clicks
 * to a SelectionToggleClickListener built around this holder.
 */
package app.status.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Category;

public class CategorySelectHolder extends RecyclerView.ViewHolder{
    public CategorySelectListener listener;

    public CardView cardView;
    public CheckedTextView checkedText;
    public TextView titleText;

    /**
     * Must be assigned before updateSelection runs, because that method writes into it; a null
     * here throws NullPointerException.
     */
    public Category category;


    public interface CategorySelectListener {
        void onCategorySelected(Category category);
    }

    public CategorySelectHolder(View itemView, CategorySelectListener listener) {
        super(itemView);

        this.listener = listener;
        cardView = itemView.findViewById(R.id.card_view_category_item_select);
        checkedText = itemView.findViewById(R.id.checked_text_item);
        titleText = itemView.findViewById(R.id.text_view_item_category_item_select);

        cardView.setOnClickListener(new SelectionToggleClickListener(this));
    }


    /**
     * Picks one of two fixed card colors, then writes the same flag to the Category and the check
     * mark, so the model and the view agree.
     */
    public void updateSelection(boolean selected) {
        if(selected){
            cardView.setCardBackgroundColor(Color.parseColor("#66000000"));
        }else {
            cardView.setCardBackgroundColor(Color.parseColor("#606060"));
        }
        category.setSelected(selected);
        checkedText.setChecked(selected);
    }

}
