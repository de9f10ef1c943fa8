/*
 * Stand-in for Unity Ads (com.unity3d.services.banners.BannerView): a real view of the banner's size
 * that loads through the SDK stand-in's rules and answers its listener on the main looper: loaded for
 * a usable placement once Unity Ads is initialised, failed to load otherwise.
 */
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.unity3d.ads.UnityAds;

public class BannerView extends FrameLayout {

    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerClick(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerAdView);
    }

    /**
     * A listener that ignores every callback; callers override the ones they need.
     */
    public static class Listener implements IListener {
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {
        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerAdView) {
        }
    }

    private final String placementId;
    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        float density = activity.getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(size.width * density));
        setMinimumHeight(Math.round(size.height * density));
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            IListener current = listener;
            if (current == null) {
                return;
            }
            if (!UnityAds.isInitialized()) {
                current.onBannerFailedToLoad(this, new BannerErrorInfo("Unity Ads is not initialized"));
            } else if (TextUtils.isEmpty(placementId)) {
                current.onBannerFailedToLoad(this, new BannerErrorInfo("placement id is empty"));
            } else {
                // No creative is added, so the loaded banner stays an empty view of the asked size
                // and onBannerClick or onBannerLeftApplication never fire, unlike the SDK, whose
                // banner shows an ad.
                current.onBannerLoaded(this);
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
