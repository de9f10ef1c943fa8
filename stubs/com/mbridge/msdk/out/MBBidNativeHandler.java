/*
 * Stand-in for Mintegral (com.mbridge.msdk.out.MBBidNativeHandler), which cannot be had here: loads the
 * native ads a bid won and answers its listener on the main looper, as the SDK does. A load with a bid
 * token, for a unit id, once MBridgeSDK is initialised, answers the stand-in's one creative per ad asked
 * for ("ad_num"); otherwise it answers an error. A registered view logs its impression once it is on
 * screen.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.MBridgeSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MBBidNativeHandler {

    private static final String PLACEMENT_ID = "placement_id";
    private static final String UNIT_ID = "unit_id";
    private static final String AD_NUM = "ad_num";
    private static final int TEMPLATE_BIG_IMAGE = 2;
    private static final int AD_SOURCE_BID = 1;
    // The stand-in's one creative.
    private static final String CREATIVE_TITLE = "Mintegral ad";
    private static final String CREATIVE_CTA = "Install";

    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;

    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(PLACEMENT_ID, placementId);
        properties.put(UNIT_ID, unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * No request is sent: every load on an initialised SDK gets the same made-up creative, where
     * the SDK asks its ad server for the bid's ads.
     */
    public void bidLoad(String bidToken) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeListener.NativeAdListener current = listener;
            if (current == null) {
                return;
            }
            String unitId = (String) properties.get(UNIT_ID);
            if (!MBridgeSDK.isInitialized()) {
                current.onAdLoadError("Mintegral SDK is not initialized");
            } else if (TextUtils.isEmpty(unitId) || TextUtils.isEmpty(bidToken)) {
                current.onAdLoadError("unit id or bid token is empty");
            } else {
                Object adNum = properties.get(AD_NUM);
                int count = adNum instanceof Integer ? Math.max(1, (Integer) adNum) : 1;
                List<Campaign> campaigns = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    campaigns.add(new Campaign(CREATIVE_TITLE, "Ad of unit " + unitId,
                            "mbridge://creative/" + unitId + ".png", CREATIVE_CTA));
                }
                current.onAdLoaded(campaigns, TEMPLATE_BIG_IMAGE);
            }
        });
    }

    /**
     * Logs the impression once the view is attached to a window, at once if it already is.
     */
    public void registerView(View view, Campaign campaign) {
        if (view.isAttachedToWindow()) {
            logImpression();
            return;
        }
        // Only the impression is wired up: this stub never makes the view clickable or calls
        // onAdClick, while the SDK's registerView also reports clicks on the view.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                logImpression();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void logImpression() {
        NativeListener.NativeAdListener current = listener;
        if (current != null) {
            current.onLoggingImpression(AD_SOURCE_BID);
        }
    }

    /**
     * Lets go of the bid's ads: a view registered before and shown later logs nothing.
     */
    public void bidRelease() {
        listener = null;
    }
}
