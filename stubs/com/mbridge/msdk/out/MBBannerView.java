/*
 * Stand-in for the Mintegral (MBridge) SDK's banner view (com.mbridge.msdk.out.MBBannerView): a plain view
 * that the mediation adapter places and shows once its banner has loaded.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;

public class MBBannerView extends FrameLayout {
    public MBBannerView(Context context) {
        super(context);
    }
}
