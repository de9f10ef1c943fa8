/*
 * Interstitial events carry no data except the failure text; the bid events come from BidListener.
 */
package listener;

/**
 * The host's listener for one interstitial adapter.
 */
public interface AdListener extends BidListener {
    void onReceiveAdSuccess();

    /** The request failed or was not answered in time. */
    void onReceiveAdFailed(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
