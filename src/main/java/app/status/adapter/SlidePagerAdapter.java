/*
 * A ViewPager adapter that builds one page per code in slideCodes and picks the layout by code.
 * Pages are added to the container on instantiateItem and removed on destroyItem. The page view
 * itself serves as the page object that isViewFromObject compares against.
 */
package app.status.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.draravex.video.status.downloader.R;

import java.util.ArrayList;
import java.util.List;

public class SlidePagerAdapter extends PagerAdapter {

    public List<Integer> slideCodes = new ArrayList<>();
    public Context context;

    public SlidePagerAdapter(Context context, List<Integer> slideCodes) {
        this.slideCodes = slideCodes;
        this.context = context;
    }

    @Override
    public int getCount() {
        return slideCodes.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A default inflation, so any code other than 1 to 4 still shows the item_slide_1 layout.
        // Codes map as 1 to slide_1, 2 to slide_3, 3 to slide_4 and 4 to slide_5.
        View view = layoutInflater.inflate(R.layout.item_slide_1, container, false);
        switch (slideCodes.get(position)) {
            case 1:
                view = layoutInflater.inflate(R.layout.item_slide_1, container, false);
                break;
            case 2:
                view = layoutInflater.inflate(R.layout.item_slide_3, container, false);
                break;
            case 3:
                view = layoutInflater.inflate(R.layout.item_slide_4, container, false);
                break;
            case 4:
                view = layoutInflater.inflate(R.layout.item_slide_5, container, false);
                break;
        }
        // The adapter must add the view to the container itself, and the returned view is the key
        // that isViewFromObject checks.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView((View) object);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes the full pager width.
        return 1f;
    }

    @Override
    public Parcelable saveState() {
        // Returns no state, so the pager has nothing from this adapter to restore.
        return null;
    }
}
