// Replacement for the NavigationTabBar library (devlight.io.library.ntb): a row of tabs (icon and
// title) that selects pages of a ViewPager and follows its page changes.
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Selecting a tab (a tap, the index given to {@link #setViewPager} or a page change of the bound
 * ViewPager) marks it, calls onStartTabSelected, moves the ViewPager to the same page, then calls
 * onEndTabSelected. Selecting the tab that is already selected does nothing.
 */
public class NavigationTabBar extends LinearLayout {

    public interface OnTabBarSelectedIndexListener {

        void onStartTabSelected(Model model, int index);

        void onEndTabSelected(Model model, int index);
    }

    public static class Model {

        private final Drawable icon;
        private final int color;
        private final String title;

        Model(Builder builder) {
            icon = builder.icon;
            color = builder.color;
            title = builder.title;
        }

        public String getTitle() {
            return title;
        }

        /** No badge is ever shown, so there is nothing to hide. */
        public void hideBadge() {
        }

        public static class Builder {

            private final Drawable icon;
            private final int color;
            private String title;

            public Builder(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }

    private final List<Model> models = new ArrayList<>();
    private final List<View> tabs = new ArrayList<>();
    private int index = -1;
    private ViewPager viewPager;
    private OnTabBarSelectedIndexListener selectedIndexListener;

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setModels(List<Model> models) {
        this.models.clear();
        this.models.addAll(models);
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < this.models.size(); i++) {
            View tab = createTab(this.models.get(i));
            final int tabIndex = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    setModelIndex(tabIndex);
                }
            });
            tabs.add(tab);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (index >= this.models.size()) {
            index = -1;
        }
        updateTabs();
    }

    public List<Model> getModels() {
        return models;
    }

    public void setViewPager(ViewPager viewPager, int index) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only a settled page selection moves the mark here, while the library also slides
                // its pointer as the page is dragged.
                setModelIndex(position);
            }
        });
        setModelIndex(index);
    }

    public void setOnTabBarSelectedIndexListener(OnTabBarSelectedIndexListener listener) {
        selectedIndexListener = listener;
    }

    /**
     * Both listener calls and the page change happen at once, with no animation, while the library
     * calls onStartTabSelected when its selection animation starts and onEndTabSelected when it
     * ends.
     */
    private void setModelIndex(int index) {
        if (index < 0 || index >= models.size() || index == this.index) {
            return;
        }
        this.index = index;
        updateTabs();
        Model model = models.get(index);
        if (selectedIndexListener != null) {
            selectedIndexListener.onStartTabSelected(model, index);
        }
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index);
        }
        if (selectedIndexListener != null) {
            selectedIndexListener.onEndTabSelected(model, index);
        }
    }

    private View createTab(Model model) {
        Context context = getContext();
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setClickable(true);

        ImageView icon = new ImageView(context);
        icon.setImageDrawable(model.icon);
        int iconSize = dp(24);
        tab.addView(icon, new LayoutParams(iconSize, iconSize));

        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setSingleLine(true);
        title.setGravity(Gravity.CENTER);
        title.setText(model.title);
        title.setVisibility(model.title != null ? VISIBLE : GONE);
        tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tab;
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            Model model = models.get(i);
            View tab = tabs.get(i);
            boolean selected = i == index;
            tab.setBackgroundColor(selected ? model.color : Color.TRANSPARENT);
            tab.setAlpha(selected ? 1f : 0.6f);
            tab.setSelected(selected);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
