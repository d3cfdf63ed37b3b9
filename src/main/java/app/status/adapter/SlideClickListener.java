/*
 * A click listener for home carousel slides in which both the constructor and onClick have empty
 * bodies, so neither argument is kept.
 */
package app.status.adapter;

import android.view.View;

/**
 * Click on a slide of the home carousel. A slide carries only its id, title and image, so there is
 * no screen for it to open and the tap does nothing.
 */
public class SlideClickListener implements View.OnClickListener {

    public SlideClickListener(HomeSlidePagerAdapter adapter, int position) {
    }

    @Override
    public void onClick(View view) {
    }
}
