/*
 * Stand-in for Amazon Publisher Services (com.amazon.device.ads.DTBAdRequest), which cannot be had here:
 * asks for a bid on a slot and answers on the main looper, as the SDK does. Once AdRegistration is
 * initialised, a slot id gets a bid at the stand-in's floor price point; otherwise the request fails.
 */
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

public class DTBAdRequest {

    /**
     * The price point every bid of the stand-in carries: the price itself, in a thousandth of the unit.
     */
    private static final String FLOOR_PRICE_POINT = "2000";

    private DTBAdSize[] sizes = new DTBAdSize[0];

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    public void loadAd(DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Only the first size's slot is used in this stub and any further sizes passed to
            // setSizes are ignored, unlike the SDK, which sends every size in the request.
            String slot = sizes.length == 0 ? null : sizes[0].getSlotUUID();
            if (!AdRegistration.isInitialized()) {
                callback.onFailure(new AdError("Amazon SDK is not initialized"));
            } else if (TextUtils.isEmpty(slot)) {
                callback.onFailure(new AdError("slot id is empty"));
            } else {
                callback.onSuccess(new DTBAdResponse(FLOOR_PRICE_POINT, slot + ":" + UUID.randomUUID()));
            }
        });
    }
}
