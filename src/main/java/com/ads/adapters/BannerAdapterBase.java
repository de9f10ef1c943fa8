/*
 * The banner adapter base. It keeps the host's container, provides empty show, time-out and pause
 * hooks, and places the ad view in the container. It forwards load, show, click, close and
 * virtual-platform price-request events to the BannerAdEventListener. Load outcomes stop the
 * request clock first, and a success also reports getSubPlat and getParentId, which subclasses
 * override for ads that come through virtual platforms.
 */
package com.ads.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import config.AdCallback;
import config.AdPlatformConfig;
import listener.BannerAdEventListener;

/**
 * Base of the banner adapters, which show their ad in the host's rootView. The host creates an adapter
 * with the banner's container, an Activity, its configs and a listener; a bidding adapter first gets
 * startBid (and onBidResult for a server bid); then the host requests the ad with handle, calls
 * startShowAd and ends the ad with finish. Every notify method passes its event on to the host's
 * listener.
 */
public abstract class BannerAdapterBase extends BiddingAdapterBase {
    /** The host's container the banner is shown in. */
    protected ViewGroup rootView;

    /**
     * The same listener is also given to super as its BidListener.
     */
    private final BannerAdEventListener listener;

    public BannerAdapterBase(ViewGroup rootView, Context context, AdPlatformConfig adPlatConfig, AdCallback adzConfig, BannerAdEventListener listener) {
        super(context, adPlatConfig, adzConfig, listener);
        this.rootView = rootView;
        this.listener = listener;
    }

    /** Shows a loaded banner; banners that show as soon as they load do nothing here. */
    public void startShowAd() {
    }

    /** The request was not answered within its time. */
    public void requestTimeOut() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /** Shows the ad view alone in rootView, centred. */
    protected void addAdView(View adView) {
        // The CENTER_IN_PARENT rule only takes effect when rootView is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addAdView(adView, params);
    }

    /** Shows the ad view alone in rootView, taking it from any earlier parent. */
    protected void addAdView(View adView, ViewGroup.LayoutParams params) {
        // A missing container or view is ignored silently, with no event sent to the listener.
        if (rootView == null || adView == null) {
            return;
        }
        ViewParent parent = adView.getParent();
        // A view still attached to another parent would make addView throw, so it is detached
        // first.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(adView);
        }
        // Clears any earlier banner, so the container holds only this view.
        rootView.removeAllViews();
        rootView.addView(adView, params);
    }

    /** The kind of virtual platform the ad came through, 0 when none. */
    protected int getSubPlat() {
        return 0;
    }

    /** The platform a virtual platform's ad came through, 0 when none. */
    protected int getParentId() {
        return 0;
    }

    /** Tells the host a price was asked of the virtual platform virId. */
    protected void reportBidPriceRequest(int platformId, int adzPlat, String virId, int subPlat, int parentId) {
        listener.onBidPriceRequest(platformId, adzPlat, virId, subPlat, parentId);
    }

    protected void notifyRequestAdSuccess() {
        // A success reported without a price reports 0.
        notifyRequestAdSuccess(0);
    }

    protected void notifyRequestAdSuccess(double price) {
        // The clock stops before the listener hears of the success, so no time-out failure follows
        // it.
        stopClock();
        listener.onReceiveAdSuccess(price, getSubPlat(), getParentId());
    }

    @Override
    protected void notifyRequestAdFail(String error) {
        stopClock();
        listener.onReceiveAdFailed(error);
    }

    protected void notifyShowAd() {
        listener.onShowAd();
    }

    protected void notifyClickAd() {
        listener.onClickAd();
    }

    protected void notifyCloseAd() {
        listener.onCloseAd();
    }
}
