/*
 * A bid goes through three separate calls: onBidRequest gives the host a request to forward,
 * onBidPrice reports a price, and onDisplayWinner reports the auction's result with its notice
 * URLs.
 */
package listener;

import bidding.BidRequest;

/**
 * What the host hears of a bidding adapter's bid; the video, banner and interstitial listeners are ones.
 */
public interface BidListener {
    /** A bid to send to the bidding server biddingServerId (null: the request's bidName names the bidder). */
    void onBidRequest(String biddingServerId, BidRequest request);

    void onBidPrice(double price);

    /** The adapter's notice of the auction's outcome, with its bid's win and loss notice URLs. */
    void onDisplayWinner(boolean isWin, String nurl, String lurl, double price, String winner);
}
