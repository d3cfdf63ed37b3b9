// Replacement for the MaterialSearchView library (com.miguelcatalan.materialsearchview): a search
// box (one EditText) that stays hidden until showSearch().
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Every text change reaches {@link OnQueryTextListener#onQueryTextChange}; the keyboard's search
 * action or Enter submits non-blank text to {@link OnQueryTextListener#onQueryTextSubmit}. When
 * there is no listener or it returns false, the search box closes.
 */
public class MaterialSearchView extends FrameLayout {

    public interface OnQueryTextListener {

        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    private final EditText searchText;
    private OnQueryTextListener queryTextListener;
    private boolean searchOpen;

    /**
     * Hint, text colour and background from the layout attributes reach only FrameLayout here,
     * since this stub fixes them below, while the library reads its own styled attributes for
     * them.
     */
    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchText = new EditText(context);
        searchText.setSingleLine(true);
        searchText.setInputType(InputType.TYPE_CLASS_TEXT);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.setHint("Search");
        searchText.setTextColor(Color.BLACK);
        searchText.setBackgroundColor(Color.WHITE);
        addView(searchText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Enter on a hardware keyboard comes as a key down and a key up: submit once
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    submitQuery();
                }
                return true;
            }
        });
        setVisibility(GONE);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showSearch();
                return true;
            }
        });
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    /**
     * The box appears at once, without the library's reveal animation, and has no suggestion list,
     * back or clear button.
     */
    public void showSearch() {
        if (searchOpen) {
            return;
        }
        searchOpen = true;
        setVisibility(VISIBLE);
        searchText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void closeSearch() {
        searchOpen = false;
        if (searchText.length() > 0) {
            searchText.setText(null);
        }
        searchText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        }
        setVisibility(GONE);
    }

    private void submitQuery() {
        CharSequence query = searchText.getText();
        if (query == null || TextUtils.getTrimmedLength(query) == 0) {
            return;
        }
        if (queryTextListener == null || !queryTextListener.onQueryTextSubmit(query.toString())) {
            closeSearch();
        }
    }
}
