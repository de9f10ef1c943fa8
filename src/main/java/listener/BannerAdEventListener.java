package listener;

import bidding.BidRequest;

/**
 * The host's listener for one banner adapter.
 */
public interface BannerAdEventListener {
    /**
     * An ad loaded; price is the bid price when it loaded in a bid, else 0. subPlat and parentId name
     * the virtual platform the ad came through (0 when none).
     */
    void onReceiveAdSuccess(double price, int subPlat, int parentId);

    /** The request failed or was not answered in time. */
    void onReceiveAdFailed(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();

    /** A bid to send to the bidding server biddingServerId (null: the request's bidName names the bidder). */
    void onBidRequest(String biddingServerId, BidRequest request);

    void onBidPrice(double price);

    /** The adapter's notice of the auction's outcome, with its bid's win and loss notice URLs. */
    void onDisplayWinner(boolean isWin, String nurl, String lurl, double price, String winner);

    /** A price was asked of the virtual platform virId under the parent platform parentId. */
    void onBidPriceRequest(int platformId, int adzPlat, String virId, int subPlat, int parentId);
}
