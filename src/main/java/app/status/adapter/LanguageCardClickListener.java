/*
 * Handles a click on a language card. It chooses the new selection state from holder.language and
 * the holder's view type, applies it through holder.updateSelection, then reports the language to
 * holder.listener.
 */
package app.status.adapter;

import android.view.View;

public class LanguageCardClickListener implements View.OnClickListener {

    public final LanguageHolder holder;

    public LanguageCardClickListener(LanguageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Deselects only when the language is already selected and holder.getItemViewType() equals 2. Every other
        // click selects.
        if(holder.language.isSelected() && holder.getItemViewType() == 2){
            holder.updateSelection(false);
        }else{
            holder.updateSelection(true);
        }

        // The listener is told on every click, even when the state did not change.
        holder.listener.onLanguageSelected(holder.language);
    }
}
