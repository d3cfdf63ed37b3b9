/*
 * Gives every RecyclerView item the same offset on all four sides, a 2dp value converted to pixels
 * once when the decoration is built.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a small even gap around each list item.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private static final int SPACING_DP = 2;
    private final int spacing;

    public ItemSpacingDecoration(Context context) {
        // The float pixel value is truncated: 2dp at density 2.625 gives 5.25, which becomes 5 px.
        this.spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SPACING_DP,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own offset, so the gap between two items is twice
        // spacing, while the outer edges get it once.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
