package listener;

import bidding.BidRequest;

/**
 * The host's listener for one video (rewarded) adapter.
 */
public interface VideoAdListener {
    /** An ad loaded; price is the bid price when it loaded in a bid, else 0. */
    void onReceiveAdSuccess(double price);

    /** The request failed or was not answered in time. */
    void onReceiveAdFailed(String error);

    void onVideoStarted();

    void onVideoCompleted();

    void onVideoRewarded(String reward);

    void onShowAdError(int code, String message);

    void onClickAd();

    void onCloseAd();

    /** A bid to send to the bidding server biddingServerId (null: the request's bidName names the bidder). */
    void onBidRequest(String biddingServerId, BidRequest request);

    void onBidPrice(double price);

    /** The adapter's notice of the auction's outcome, with its bid's win and loss notice URLs. */
    void onDisplayWinner(boolean isWin, String nurl, String lurl, double price, String winner);
}
