/*
 * Shows selectable languages with a flag and a check mark, in single- or multi-select mode.
 * Selection state lives on the Language objects themselves. The constructor copies the list but
 * not its elements, so setSelected here also changes the caller's objects. Each LanguageGridHolder
 * reports taps to onLanguageSelected, which rewrites the flags, refreshes the list and then passes
 * the event to the outer listener. getSelectedLanguages reads the flags after that.
 */
package app.status.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Language;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter implements LanguageGridHolder.LanguageSelectionListener {
    public final List<Language> languages;
    public boolean multiSelect = false;
    public final RequestOptions imageOptions;
    /**
     * The outer listener, called after this adapter has settled the flags for a tap.
     */
    public LanguageGridHolder.LanguageSelectionListener listener;
    public Activity activity;

    public LanguageAdapter(LanguageGridHolder.LanguageSelectionListener listener, List<Language> languages, boolean multiSelect, Activity activity) {
        this.listener = listener;
        this.multiSelect = multiSelect;
        this.activity = activity;
        // A new list, so adding or removing languages outside does not change what this adapter
        // shows.
        this.languages = new ArrayList<>();
        for (Language l : languages) {
            this.languages.add(l);
        }
        imageOptions = new RequestOptions();
        imageOptions.placeholder(R.drawable.flag_placeholder);
        imageOptions.error(R.drawable.flag_placeholder);
    }

    @Override
    public int getItemCount() {
        return this.languages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
        return new LanguageGridHolder(view, this);
    }


    @Override
    public void onLanguageSelected(Language language) {
        // This branch assumes the id-0 language sits at index 0 and the list is not empty.
        if (language.getId().intValue() == 0) { // id 0 clears the others and selects the first entry
            for (Language l : this.languages) {
                l.setSelected(false);
            }
            this.languages.get(0).setSelected(true);
            notifyDataSetChanged();
        } else {
            // Choosing any other language first clears index 0, so the id-0 entry and a specific
            // language are never selected together.
            this.languages.get(0).setSelected(false);
            // In single-select mode every other selected entry is cleared, and the tapped one is
            // kept only if it already reports selected. Example: B is selected and C is tapped
            // while C is selected, so B is cleared and C stays selected.
            if (!multiSelect) {
                for (Language l : this.languages) {
                    if (!l.equals(language) && l.isSelected()) {
                        l.setSelected(false);
                    } else if (l.equals(language) && language.isSelected()) {
                        l.setSelected(true);
                    }
                }
                notifyDataSetChanged();
            }
            notifyDataSetChanged();
        }
        // If no entry is left selected, for example after the only selected one is tapped off,
        // index 0 is selected again. So at least one entry is selected when the method returns.
        Boolean allFalse = true;
        for (Language l : this.languages) {
            if (l.isSelected()) {
                allFalse = false;
            }
        }
        if (allFalse) {
            for (Language l : this.languages) {
                l.setSelected(false);
            }
            this.languages.get(0).setSelected(true);
            notifyDataSetChanged();
        }
        // Called last, so the listener can call getSelectedLanguages and see the final flags.
        listener.onLanguageSelected(language);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LanguageGridHolder languageGridHolder = (LanguageGridHolder) holder;
        Language language = this.languages.get(position);
        String title = language.getLanguage();
        languageGridHolder.titleText.setText(title);

        Glide.with(this.activity).load(language.getImage()).apply(imageOptions).into(languageGridHolder.flagImage);
        // The check-mark drawable comes from the theme on each bind: a checkbox style for
        // multi-select and a radio style otherwise.
        if (multiSelect) {
            TypedValue typedValue = new TypedValue();
            languageGridHolder.checkedText.getContext().getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, typedValue, true);
            int drawableRes = typedValue.resourceId;
            languageGridHolder.checkedText.setCheckMarkDrawable(drawableRes);
        } else {
            TypedValue typedValue = new TypedValue();
            languageGridHolder.checkedText.getContext().getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorSingle, typedValue, true);
            int drawableRes = typedValue.resourceId;
            languageGridHolder.checkedText.setCheckMarkDrawable(drawableRes);
        }
        // Gives the holder the current object, so a tap on a recycled row reports the language now
        // shown there.
        languageGridHolder.language = language;
        languageGridHolder.updateSelection(languageGridHolder.language.isSelected());
    }

    /**
     * Returns the selected languages in list order, read from the flags on the Language objects.
     */
    public List<Language> getSelectedLanguages() {
        List<Language> result = new ArrayList<>();
        for (Language l : this.languages) {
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
