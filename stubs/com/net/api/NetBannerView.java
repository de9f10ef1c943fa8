/*
 * Stand-in for the NetMarvel ad SDK's banner view (com.net.api.NetBannerView): a plain coloured view. There
 * is no ad server: loadAd fills any non-empty placement id with an ad priced at AdInfo.servedEcpm and
 * reports it on the main looper (an error for an empty id). The impression is reported once the loaded
 * view is attached to a window, a click when the view is clicked.
 */
package com.net.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import sdk.core.ads.AdInfo;

public class NetBannerView extends FrameLayout {
    public static final int ERROR_EMPTY_ID = 1001;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String placementId;
    private NetBannerAdListener listener;
    private AdInfo adInfo;
    private boolean impressed;

    public NetBannerView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        setOnClickListener(v -> {
            if (adInfo != null && listener != null) {
                listener.adClicked();
            }
        });
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(NetBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        mainHandler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                if (listener != null) {
                    listener.onError(new NetAdError(ERROR_EMPTY_ID, "placement id is empty"));
                }
                return;
            }
            adInfo = new AdInfo();
            impressed = false;
            if (listener != null) {
                listener.onAdLoaded(placementId);
            }
            reportImpression();
        });
    }

    public boolean isReady() {
        return adInfo != null;
    }

    public double getEcpm() {
        return adInfo == null ? 0 : adInfo.ecpm;
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
        adInfo = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportImpression();
    }

    private void reportImpression() {
        if (adInfo != null && !impressed && isAttachedToWindow() && listener != null) {
            impressed = true;
            listener.adImpression();
        }
    }
}
