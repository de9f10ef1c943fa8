/*
 * Stand-in for Facebook Audience Network (com.facebook.ads.NativeBannerAd), which cannot be had here: a
 * native banner that loads the ad its bid won and answers its listener on the main looper, as the SDK
 * does. A load with a placement id and a bid payload, once AudienceNetworkAds is initialised, answers
 * the stand-in's one creative (media downloaded, then loaded); otherwise it answers an error. A view
 * registered for interaction logs the impression once it is on screen.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class NativeBannerAd extends NativeAdBase {

    // The stand-in's one creative.
    private static final String ADVERTISER_NAME = "Audience Network advertiser";
    private static final String SOCIAL_CONTEXT = "Sponsored";
    private static final String CALL_TO_ACTION = "Learn More";

    private final Context context;
    private final String placementId;
    private NativeAdListener listener;
    private boolean loaded;
    private View registeredView;
    private View.OnAttachStateChangeListener impressionWatcher;

    public NativeBannerAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void loadAd(NativeLoadAdConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeAdListener current = listener;
            if (current == null) {
                return;
            }
            if (!AudienceNetworkAds.isInitialized(context)) {
                current.onError(this, new AdError("Audience Network is not initialized"));
            } else if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(config.bid)) {
                current.onError(this, new AdError("No fill: placement id or bid is empty"));
            } else {
                loaded = true;
                current.onMediaDownloaded(this);
                current.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public String getAdvertiserName() {
        return loaded ? ADVERTISER_NAME : null;
    }

    public String getAdSocialContext() {
        return loaded ? SOCIAL_CONTEXT : null;
    }

    public String getAdCallToAction() {
        return loaded ? CALL_TO_ACTION : null;
    }

    /**
     * Logs the impression once the view is attached to a window, at once if it already is.
     */
    public void registerViewForInteraction(View view, MediaView mediaView) {
        unregisterView();
        registeredView = view;
        if (view.isAttachedToWindow()) {
            logImpression();
            return;
        }
        impressionWatcher = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                unregisterView();
                logImpression();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        };
        view.addOnAttachStateChangeListener(impressionWatcher);
    }

    private void logImpression() {
        NativeAdListener current = listener;
        if (loaded && current != null) {
            current.onLoggingImpression(this);
        }
    }

    public void unregisterView() {
        if (registeredView != null && impressionWatcher != null) {
            registeredView.removeOnAttachStateChangeListener(impressionWatcher);
        }
        registeredView = null;
        impressionWatcher = null;
    }

    public void destroy() {
        unregisterView();
        listener = null;
        loaded = false;
    }
}
