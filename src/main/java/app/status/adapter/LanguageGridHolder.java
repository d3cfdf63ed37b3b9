/*
 * Holds the views of one language cell in a grid, which shows a title, a check mark and a flag
 * image. Clicks are taken on the check mark, not the whole cell, by a LanguageClickListener. That
 * listener deselects an already selected language only when this holder's view type is 2. In every
 * other case it selects, and it then reports the language to the listener.
 */
package app.status.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Language;

public class LanguageGridHolder extends RecyclerView.ViewHolder {

    public LanguageSelectionListener listener;

    public TextView titleText;
    public CheckedTextView checkedText;
    public ImageView flagImage;

    /**
     * Must be set before any click or updateSelection call, or NullPointerException follows.
     */
    public Language language;

    public interface LanguageSelectionListener {
        void onLanguageSelected(Language language);
    }

    public LanguageGridHolder(View itemView, LanguageSelectionListener listener) {
        super(itemView);

        this.listener = listener;

        titleText = itemView.findViewById(R.id.text_view_item_language);
        checkedText = itemView.findViewById(R.id.checked_text_item);
        flagImage = itemView.findViewById(R.id.image_view_iten_language);

        checkedText.setOnClickListener(new LanguageClickListener(this));
    }

    public void updateSelection(boolean selected) {
        if(selected){
            checkedText.setBackgroundColor(Color.parseColor("#6F36B2E2"));
        }else {
            checkedText.setBackground(null);
        }
        language.setSelected(selected);
        checkedText.setChecked(selected);
    }
}
