// Replacement for the NavigationTabBar library (devlight.io.library.ntb): a row of tabs (icon,
// title, badge) that selects pages of a ViewPager and follows its page changes.
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Selecting a tab (a tap, {@link #setModelIndex} or a page change of the bound ViewPager) marks
 * it, calls onStartTabSelected, moves the ViewPager to the same page, then calls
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
        private String title;
        private String badgeTitle;
        private boolean badgeShowed;
        private NavigationTabBar owner;

        Model(Builder builder) {
            icon = builder.icon;
            color = builder.color;
            title = builder.title;
            badgeTitle = builder.badgeTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setBadgeTitle(String badgeTitle) {
            this.badgeTitle = badgeTitle;
            refresh();
        }

        public void showBadge() {
            badgeShowed = true;
            refresh();
        }

        public void hideBadge() {
            badgeShowed = false;
            refresh();
        }

        private void refresh() {
            if (owner != null) {
                owner.updateTabs();
            }
        }

        public static class Builder {

            private final Drawable icon;
            private final int color;
            private String title;
            private String badgeTitle;

            public Builder(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            public Builder badgeTitle(String badgeTitle) {
                this.badgeTitle = badgeTitle;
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
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnTabBarSelectedIndexListener selectedIndexListener;

    public NavigationTabBar(Context context) {
        this(context, null);
    }

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setModels(List<Model> models) {
        for (Model model : this.models) {
            model.owner = null;
        }
        this.models.clear();
        this.models.addAll(models);
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < this.models.size(); i++) {
            Model model = this.models.get(i);
            model.owner = this;
            View tab = createTab(model);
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
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                setModelIndex(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        setModelIndex(index);
    }

    /** Page changes of the bound ViewPager are passed on to this listener after the tab follows. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnTabBarSelectedIndexListener(OnTabBarSelectedIndexListener listener) {
        selectedIndexListener = listener;
    }

    public int getModelIndex() {
        return index;
    }

    public void setModelIndex(int index) {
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

        FrameLayout iconFrame = new FrameLayout(context);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(model.icon);
        int iconSize = dp(24);
        iconFrame.addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
        TextView badge = new TextView(context);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(Color.RED);
        iconFrame.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        tab.addView(iconFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setSingleLine(true);
        title.setGravity(Gravity.CENTER);
        tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tab;
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            Model model = models.get(i);
            LinearLayout tab = (LinearLayout) tabs.get(i);
            FrameLayout iconFrame = (FrameLayout) tab.getChildAt(0);
            TextView badge = (TextView) iconFrame.getChildAt(1);
            TextView title = (TextView) tab.getChildAt(1);
            boolean selected = i == index;
            badge.setText(model.badgeTitle);
            badge.setVisibility(model.badgeShowed && model.badgeTitle != null ? VISIBLE : GONE);
            title.setText(model.title);
            title.setVisibility(model.title != null ? VISIBLE : GONE);
            tab.setBackgroundColor(selected ? model.color : Color.TRANSPARENT);
            tab.setAlpha(selected ? 1f : 0.6f);
            tab.setSelected(selected);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
