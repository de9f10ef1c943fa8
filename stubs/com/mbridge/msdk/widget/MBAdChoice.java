/*
 * Stand-in for Mintegral (com.mbridge.msdk.widget.MBAdChoice): the ad-choices mark of a native ad, a
 * real view that describes the campaign it belongs to.
 */
package com.mbridge.msdk.widget;

import android.content.Context;
import android.widget.ImageView;

import com.mbridge.msdk.out.Campaign;

public class MBAdChoice extends ImageView {

    public MBAdChoice(Context context) {
        super(context);
    }

    public void setCampaign(Campaign campaign) {
        setContentDescription(campaign == null ? null : "AdChoices: " + campaign.getAppName());
    }
}
