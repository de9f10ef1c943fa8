/*
 * Stand-in for Facebook Audience Network (com.facebook.ads.MediaView): the view a native ad's media or
 * icon shows in.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    /**
     * Stays an empty frame, unlike Audience Network's view, which draws the ad's media.
     */
    public MediaView(Context context) {
        super(context);
    }
}
