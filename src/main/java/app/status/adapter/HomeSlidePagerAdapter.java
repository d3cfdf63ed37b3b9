/*
 * Feeds the home slide carousel. For each page it inflates a slide card, decodes the slide's
 * Base64 title as UTF-8 text, loads the slide image with Glide using a shared placeholder, and
 * wires the card to a SlideClickListener. The ViewPager adds and removes these views through
 * instantiateItem and destroyItem, and matches a page to its view by identity. Each page fills the
 * full width, and no state is saved across restores.
 */
package app.status.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.draravex.video.status.downloader.R;
import com.draravex.video.status.downloader.model.Slide;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Page adapter for the slide carousel. One inflated view per slide, and that view is also the
 * page's key object.
 */
public class HomeSlidePagerAdapter extends PagerAdapter {
    public List<Slide> slides = new ArrayList<>();
    /**
     * Used both as the inflater source and as Glide's lifecycle owner, so image loads follow this
     * activity.
     */
    public Activity activity;
    /**
     * Built once and applied to every image load. The same placeholder shows while loading and
     * after an error.
     */
    public final RequestOptions imageOptions;


    /**
     * The list is held by reference, not copied. Changes the caller makes show up in the count and
     * in later pages, and the empty list from the field initializer is discarded.
     */
    public HomeSlidePagerAdapter(Activity activity, List<Slide> slides) {
        this.slides = slides;
        this.activity = activity;
        imageOptions = new RequestOptions();
        imageOptions.placeholder(R.drawable.placeholder);
        imageOptions.error(R.drawable.placeholder);
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the view is added explicitly below. Adding an already
        // attached view would throw.
        View view = inflater.inflate(R.layout.item_slide_one, container, false);
        TextView titleText = view.findViewById(R.id.text_view_item_slide_one_title);
        ImageView imageView = view.findViewById(R.id.image_view_item_slide_one);
        // slide titles arrive Base64-encoded
        byte[] data = Base64.decode(slides.get(position).getTitle(), Base64.DEFAULT);
        String text = new String(data, Charset.forName("UTF-8"));
        titleText.setText(text);
        CardView cardView = view.findViewById(R.id.card_view_item_slide_one);
        // The listener captures this adapter and the position, so a click reports the page that
        // was built here.
        cardView.setOnClickListener(new SlideClickListener(this, position));
        // Glide loads asynchronously. imageView shows the placeholder until the image arrives, and
        // keeps it if the load fails.
        Glide.with(activity).load(slides.get(position).getImage())
                .apply(imageOptions)
                .into(imageView);
        container.addView(view);
        // The returned key is the view itself, which the identity check further down and the cast
        // on removal both rely on.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    /**
     * Returning POSITION_NONE for every object rebuilds all pages on each data change, so edits
     * to slides always show.
     */
    @Override
    public int getItemPosition(Object object) {
        // always recreate pages (POSITION_NONE)
        return POSITION_NONE;
    }

    /**
     * Nothing is saved, so no page state outlives this adapter.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public float getPageWidth(int position) {
        // 1f gives each page the full ViewPager width, so exactly one slide shows at a time.
        return 1f;
    }
}
