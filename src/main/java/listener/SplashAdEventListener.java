/*
 * Unlike the video, banner and interstitial listeners, it does not extend BidListener, so splash
 * adapters have no bid callbacks.
 */
package listener;

/**
 * The host's listener for one splash (app start) adapter.
 */
public interface SplashAdEventListener {
    void onReceiveAdSuccess();

    /** The request failed or was not answered in time. */
    void onReceiveAdFailed(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
