/*
 * Adds bidding to AdapterBase. startBid marks the adapter as bidding, asks the subclass for a
 * request through preLoadBid, and sends it to the BidListener only for a server bid. Subclasses
 * report their price with notifyBidPrice and the winner with notifyDisplayWinner. The host's
 * results come back through onBidResult and receiveBidResult, which do nothing unless a subclass
 * overrides them.
 */
package com.ads.adapters;

import android.content.Context;

import java.util.Map;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdCallback;
import config.AdPlatformConfig;
import listener.BidListener;

/**
 * What the video, banner and interstitial adapters share besides the request: the bid. The host
 * starts it with startBid and answers a server bid with onBidResult; the adapter reports its price and
 * the outcome.
 */
abstract class BiddingAdapterBase extends AdapterBase {
    private final BidListener bidListener;
    /**
     * Set by startBid and never cleared in this class, so once an adapter has bid, isBidding stays
     * true.
     */
    private boolean bidding;
    /**
     * Null unless a subclass calls setBiddingServerId before startBid; it is passed to
     * onBidRequest as it stands.
     */
    private String biddingServerId;

    BiddingAdapterBase(Context context, AdPlatformConfig adPlatConfig, AdCallback adzConfig, BidListener bidListener) {
        super(context, adPlatConfig, adzConfig);
        this.bidListener = bidListener;
    }

    /**
     * Host: starts this adapter's bid. A server bid's request goes to the host's onBidRequest; a
     * pre-load bid, and a bid made while loading, report their price themselves.
     */
    public void startBid() {
        bidding = true;
        BidRequest request = preLoadBid();
        // A null request, or any pre-load bid, sends nothing to the host. For example, a pre-load
        // adapter that returns a request still skips onBidRequest.
        if (request != null && !isPreLoadBid()) {
            bidListener.onBidRequest(biddingServerId, request);
        }
    }

    /** Whether preLoadBid loads the ad itself to learn its price, instead of asking the bidding server. */
    protected boolean isPreLoadBid() {
        return false;
    }

    /** The bid request, or null when the adapter has none this round. */
    protected BidRequest preLoadBid() {
        return null;
    }

    /** Host: the bidding server's answer to the adapter's bid request. */
    public void onBidResult(BidResult bidResult) {
    }

    /** Host: the auction's outcome for this adapter's bid: won or lost, and the price and winner. */
    public void receiveBidResult(boolean isWin, double price, String lossWinUrl, Map<String, Object> extraOptions) {
    }

    protected boolean isBidding() {
        return bidding;
    }

    protected void setBiddingServerId(String biddingServerId) {
        this.biddingServerId = biddingServerId;
    }

    protected void notifyBidPrice(double price) {
        bidListener.onBidPrice(price);
    }

    protected void notifyDisplayWinner(boolean isWin, String nurl, String lurl, double price, String winner) {
        bidListener.onDisplayWinner(isWin, nurl, lurl, price, winner);
    }
}
