// Stand-in for the ad SDK's native ad view: it takes a request and shows no ad. It pauses, resumes
// and is destroyed as the banner view is.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad for the request; with no ad service there is none to load. */
    public void a(c_2 request) {
    }
}
