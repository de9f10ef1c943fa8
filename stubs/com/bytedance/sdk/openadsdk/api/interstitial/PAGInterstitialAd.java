/*
 * Stand-in for Pangle (com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd), which cannot be
 * had here: a plain interstitial. A load answers on the main looper, as the SDK does: an ad for a slot id
 * once PAGSdk has started, carrying the stand-in's floor price in its media extra info, or an error
 * otherwise. A loaded ad shows once: showed, then dismissed.
 */
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.util.HashMap;
import java.util.Map;

public class PAGInterstitialAd {

    private static final int ERROR_NOT_INITIALIZED = 4001;
    private static final int ERROR_INVALID_SLOT = 4002;
    /**
     * The price every loaded ad of the stand-in bids, in Pangle's unit (a thousandth of the price).
     */
    private static final double FLOOR_PRICE = 1200;

    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private PAGInterstitialAdInteractionListener interactionListener;
    private boolean shown;
    private Double auctionPrice;
    private boolean auctionWon;

    private PAGInterstitialAd() {
        mediaExtraInfo.put("price", FLOOR_PRICE);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void loadAd(String slotId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        post(() -> {
            if (!PAGSdk.isInitSuccess()) {
                listener.onError(ERROR_NOT_INITIALIZED, "Pangle SDK is not initialized");
            } else if (TextUtils.isEmpty(slotId)) {
                listener.onError(ERROR_INVALID_SLOT, "slot id is empty");
            } else {
                listener.onAdLoaded(new PAGInterstitialAd());
            }
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void show(Activity activity) {
        post(() -> {
            PAGInterstitialAdInteractionListener current = interactionListener;
            if (shown || current == null) {
                return;
            }
            // Showed and dismissed are called back to back in one posted task and clicked never
            // is, unlike the SDK, which displays the ad full screen and calls each as the user
            // acts.
            shown = true;
            current.onAdShowed();
            current.onAdDismissed();
        });
    }

    /**
     * Tells the SDK its bid won at the given price.
     */
    public void win(Double price) {
        // The stub only records the outcome and nothing here reads auctionWon or auctionPrice,
        // while the SDK reports the win or loss back for its bidding.
        auctionWon = true;
        auctionPrice = price;
    }

    /**
     * Tells the SDK its bid lost at the given price, why, and to whom.
     */
    public void loss(Double price, String reason, String winner) {
        // The reason and winner are ignored in this stub.
        auctionWon = false;
        auctionPrice = price;
    }
}
