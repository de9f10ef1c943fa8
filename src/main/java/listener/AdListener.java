package listener;

import bidding.BidRequest;

/**
 * The host's listener for one interstitial adapter.
 */
public interface AdListener {
    void onReceiveAdSuccess();

    /** The request failed or was not answered in time. */
    void onReceiveAdFailed(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();

    /** A bid to send to the bidding server biddingServerId. */
    void onBidRequest(String biddingServerId, BidRequest request);

    void onBidPrice(double price);
}
