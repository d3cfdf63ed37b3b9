/*
 * Shows Language items in a RecyclerView and keeps their selected flags in step with taps. Each
 * LanguageHolder reports its tap back through onLanguageSelected. In single-select mode that
 * method clears the other selections and rebinds every row, and in both modes it then forwards the
 * language to the outer listener. onBindViewHolder picks the theme's radio or checkbox indicator
 * from the mode and gives each holder its Language. getSelectedLanguages reads the flags back in
 * list order, so the Language objects themselves carry all selection state.
 */
package app.status.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Language;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a language list that runs in single-select or multi-select mode. Each row's
 * selection state is stored on its Language object, not in the view.
 */
public class SelectableLanguageAdapter extends RecyclerView.Adapter implements LanguageHolder.LanguageSelectListener {

    /**
     * Receives every tap after this adapter has handled it. A null listener makes
     * onLanguageSelected throw NullPointerException on the first tap.
     */
    public LanguageHolder.LanguageSelectListener selectionListener;
    /**
     * Read on every tap and every bind. Rows already on screen keep their old indicator until they
     * are rebound, and getItemViewType reports the value as the view type.
     */
    public boolean multiSelect = false;
    public final List<Language> languages;

    /**
     * The list is copied, so adding or removing items in the caller's list later does not change
     * this adapter. The Language objects are shared, though, so selection changes made here are
     * visible to the caller.
     */
    public SelectableLanguageAdapter(LanguageHolder.LanguageSelectListener selectionListener, List<Language> initialData, boolean multiSelect, Activity activity) {
        this.selectionListener = selectionListener;
        this.multiSelect = multiSelect;
        languages = new ArrayList<>();
        // A null initialData throws NullPointerException here, because the for-each loop
        // dereferences it. An empty list gives an adapter with no rows.
        for (Language l : initialData) {
            languages.add(l);
        }
    }


    @Override
    public int getItemCount() {
        return languages.size();
    }

    @NonNull
    @Override
    public LanguageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder gets this adapter as its listener, so taps reach onLanguageSelected here
        // first and only then reach the outer listener.
        return new LanguageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_select, parent, false), this);
    }

    @Override
    public void onLanguageSelected(Language language) {
        // In single-select mode every other selected item is cleared, and the tapped item keeps
        // its own state. Every row is then rebound so the indicators match. In multi-select mode
        // rows are left alone.
        if (!multiSelect) {
            // Deselect all other languages
            for (Language l : languages) {
                // Matching uses Language.equals. Example: A is selected and B is tapped. If B
                // arrives selected, A is cleared and B is kept, so only B is selected. If B
                // arrives unselected, A is still cleared and nothing is selected.
                if (!l.equals(language) && l.isSelected()) {
                    l.setSelected(false);
                } else if (l.equals(language) && language.isSelected()) {
                    l.setSelected(true);
                }
            }
            // Every row is rebound, not just the ones that changed, because the loop does not
            // record which rows it cleared.
            notifyDataSetChanged();
        }

        // The outer listener is called in both modes, after any clearing is done.
        selectionListener.onLanguageSelected(language);


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a LanguageHolder, whatever
        // the view type.
        LanguageHolder languageHolder = (LanguageHolder) holder;
        Language language = languages.get(position);
        String title = language.getLanguage();
        languageHolder.titleText.setText(title);
        // The check mark is taken from the current theme, so single mode shows the platform radio
        // indicator and multi mode shows the checkbox indicator.
        if (multiSelect) {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = languageHolder.checkedText.getContext().getTheme();
            // With resolveRefs set to true, resourceId ends up as the drawable id. If the theme
            // lacks the attribute, the new TypedValue keeps resourceId 0, and that 0 is what
            // setCheckMarkDrawable receives.
            theme.resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, typedValue, true);
            @DrawableRes int multiSelectDrawable = typedValue.resourceId;
            languageHolder.checkedText.setCheckMarkDrawable(multiSelectDrawable);
        } else {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = languageHolder.checkedText.getContext().getTheme();
            theme.resolveAttribute(android.R.attr.listChoiceIndicatorSingle, typedValue, true);
            @DrawableRes int singleSelectDrawable = typedValue.resourceId;
            languageHolder.checkedText.setCheckMarkDrawable(singleSelectDrawable);
        }
        // Assigned before updateSelection so that a later tap on this holder reports the item now
        // bound to it.
        languageHolder.language = language;
        // The flag comes from the model, so a recycled holder shows the state of the item bound
        // now, not the state of the one it showed before.
        languageHolder.updateSelection(languageHolder.language.isSelected());

    }


    /**
     * Returns a new list in adapter order. It is empty when nothing is selected.
     */
    public List<Language> getSelectedLanguages() {
        // The list is new, but its elements are the adapter's own Language objects, so changing
        // their flags changes what this adapter shows on the next bind.
        List<Language> selectedLanguages = new ArrayList<>();
        for (Language language : languages) {
            if (language.isSelected()) {
                selectedLanguages.add(language);
            }
        }

        return selectedLanguages;
    }


    /**
     * The type depends only on the mode, so all rows share one type. onCreateViewHolder builds the
     * same holder for either value.
     */
    @Override
    public int getItemViewType(int position) {
        if (multiSelect) {
            return 2;
        } else {
            return 1;
        }
    }
}
