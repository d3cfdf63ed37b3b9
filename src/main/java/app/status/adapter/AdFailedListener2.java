package app.status.adapter;

import c.g.b.b.a.b_2;

public class AdFailedListener2 extends b_2 {

    /**
     * The holder is not kept, so a failed load leaves it untouched.
     */
    public AdFailedListener2(StatusAdapter4.NativeAdHolder nativeAdHolder){
    }

    // load failures are ignored
    @Override
    public void a(int error) {
    }
}
