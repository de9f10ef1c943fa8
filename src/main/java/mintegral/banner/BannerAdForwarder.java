/*
 * Relays MBridge banner events to a mediation banner listener, naming the stored adapter as the
 * source of each callback, and records loads, failures, impressions and clicks through the
 * ReportManager singleton. The listener, view, adapter and ad unit id are set once in the
 * constructor. Load, click, leave-app and full-screen callbacks do nothing when the listener is
 * null; impression reporting does not check it, and banner close is ignored.
 */
package mintegral.banner;

import android.view.View;

import com.google.ads.ReportManager;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

public class BannerAdForwarder implements BannerAdListener {
    private final String tag = BannerAdForwarder.class.getSimpleName();

    private MediationBannerListener listener;
    private MBBannerView adView;
    private MediationBannerAdapter adapter;
    /**
     * Package-private, unlike the other fields; this id keys every ReportManager call made here.
     */
    String adUnitId;

    public BannerAdForwarder(MediationBannerListener listener,
                             MBBannerView adView,
                             MediationBannerAdapter adapter,
                             String adUnitId) {
        this.listener = listener;
        this.adView = adView;
        this.adapter = adapter;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds) {
        if (listener != null) {
            listener.onAdLoaded(adapter);
            // The view is made visible only after the listener hears of the load; with a null
            // listener its visibility is left unchanged.
            adView.setVisibility( View.VISIBLE);
            ReportManager.getInstance().reportRequestAdScucess(adUnitId);
        }
    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String errorMsg) {
        if (listener != null) {
            // Every failure maps to error code 3; the MBridge message errorMsg reaches only the report.
            listener.onAdFailedToLoad(adapter, 3);
            ReportManager.getInstance().reportRequestAdError(adUnitId, 0, errorMsg);
        }
    }

    @Override
    public void onLogImpression(MBridgeIds mBridgeIds) {
        // Reported even when the listener is null, unlike the load and click reports.
        ReportManager.getInstance().reportShowAd(adUnitId);

    }

    @Override
    public void onClick(MBridgeIds mBridgeIds) {
        if (listener != null) {
            listener.onAdClicked(adapter);
            ReportManager.getInstance().reportClickAd(adUnitId);

        }
    }

    @Override
    public void onLeaveApp(MBridgeIds mBridgeIds) {
        if (listener != null) {
            listener.onAdLeftApplication(adapter);
        }
    }

    @Override
    public void showFullScreen(MBridgeIds mBridgeIds) {
        if (listener != null) {
            listener.onAdOpened(adapter);
        }
    }

    @Override
    public void closeFullScreen(MBridgeIds mBridgeIds) {
        if (listener != null) {
            listener.onAdClosed(adapter);
        }
    }

    /**
     * Left empty on purpose in effect: onAdClosed fires only from closeFullScreen, not when the
     * banner itself closes.
     */
    @Override
    public void onCloseBanner(MBridgeIds mBridgeIds) {

    }
}
