package app.status.adapter;

import c.g.b.b.a.b_2;

/**
 * The holder is not kept and load errors are ignored, so the ad slot keeps whatever it showed
 * before.
 */
public class EmptyAdListener extends b_2 {
    public EmptyAdListener(StatusAdapter2.NativeAdViewHolder holder) {

     }

    @Override
    public void a(int errorCode) {

     }
}
