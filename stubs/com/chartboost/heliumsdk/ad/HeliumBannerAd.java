/*
 * Stand-in for Chartboost Mediation / Helium (com.chartboost.heliumsdk.ad.HeliumBannerAd), which cannot
 * be had here: a real banner view that caches an ad through the mediation auction and answers its
 * listener on the main looper, as the SDK does. Once HeliumSdk has started, a load for a placement is
 * cached with the winning bid's partner and price (the stand-in itself, at its floor price); otherwise
 * onAdCached carries an error. The impression is recorded once a cached ad is on screen.
 */
package com.chartboost.heliumsdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.chartboost.heliumsdk.HeliumSdk;
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HeliumBannerAd extends FrameLayout {

    public enum HeliumBannerSize {
        STANDARD(320, 50);

        final int width;
        final int height;

        HeliumBannerSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private static final String PARTNER = "chartboost";
    /**
     * The price the stand-in's ads win with, in the SDK's unit (a thousandth of the price).
     */
    private static final int FLOOR_PRICE = 1000;

    private final String placementName;
    private HeliumBannerAdListener listener;
    private boolean cached;
    private boolean impressionRecorded;

    public HeliumBannerAd(Context context, String placementName, HeliumBannerSize size, HeliumBannerAdListener listener) {
        super(context);
        this.placementName = placementName;
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(size.width * density));
        setMinimumHeight(Math.round(size.height * density));
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            HeliumBannerAdListener current = listener;
            if (current == null) {
                return;
            }
            String loadId = UUID.randomUUID().toString();
            Map<String, String> winningBidInfo = new HashMap<>();
            if (!HeliumSdk.isStarted() || TextUtils.isEmpty(placementName)) {
                current.onAdCached(placementName, loadId, winningBidInfo,
                        new ChartboostMediationAdException("no ad: SDK not started or placement empty"));
                return;
            }
            winningBidInfo.put("partner_id", PARTNER);
            winningBidInfo.put("price", String.valueOf(FLOOR_PRICE));
            // No creative is ever added, so the banner stays blank and onAdClicked is never called
            // in this stub, unlike the SDK, which shows the winning partner's ad and reports taps
            // on it.
            cached = true;
            impressionRecorded = false;
            current.onAdCached(placementName, loadId, winningBidInfo, null);
            recordImpression();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        recordImpression();
    }

    private void recordImpression() {
        HeliumBannerAdListener current = listener;
        if (cached && !impressionRecorded && isAttachedToWindow() && current != null) {
            impressionRecorded = true;
            current.onAdImpressionRecorded(placementName);
        }
    }

    public void clearAd() {
        cached = false;
        removeAllViews();
    }

    public void destroy() {
        clearAd();
        listener = null;
    }
}
