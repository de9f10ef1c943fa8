/*
 * Stand-in for Facebook Audience Network (com.facebook.ads.AdOptionsView): the ad-choices mark of a
 * native ad, a real view.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout adLayout) {
        super(context);
        // Draws no icon and ignores both arguments, unlike Audience Network, which shows the ad's
        // AdChoices mark.
        setContentDescription("AdChoices");
    }
}
