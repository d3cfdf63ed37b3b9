/*
 * Holds the views of one language item shown as a selectable card, and uses the same view ids as
 * the category holder. Card clicks go to a LanguageCardClickListener built around this holder.
 */
package app.status.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Language;

public class LanguageHolder extends RecyclerView.ViewHolder {

    public LanguageSelectListener listener;

    public CardView cardView;
    public CheckedTextView checkedText;
    public TextView titleText;

    public Language language;

    public interface LanguageSelectListener {
        void onLanguageSelected(Language language);
    }

    public LanguageHolder(View itemView, LanguageSelectListener listener) {
        super(itemView);

        this.listener = listener;
        cardView = itemView.findViewById(R.id.card_view_category_item_select);
        checkedText = itemView.findViewById(R.id.checked_text_item);
        titleText = itemView.findViewById(R.id.text_view_item_category_item_select);

        cardView.setOnClickListener(new LanguageCardClickListener(this));
    }


    /**
     * Unlike the other holders, this changes no colors: it updates only the Language's flag and
     * the check mark, so language must be set first.
     */
    public void updateSelection(boolean selected) {
        language.setSelected(selected);
        checkedText.setChecked(selected);
    }

}
