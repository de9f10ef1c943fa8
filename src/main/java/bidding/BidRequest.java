/*
 * A mutable holder for the fields a bid request carries. Each setter stores one field and returns
 * the same object, so an adapter can build the request in one chained expression. The adapter then
 * returns the request from preLoadBid, and BiddingAdapterBase.startBid passes it to the host's
 * onBidRequest.
 */
package bidding;

/**
 * A bid request an adapter builds for the host's bidding server; the setters chain.
 */
public class BidRequest {
    /**
     * All fields are public and start as null or 0, so a field that no setter touched is sent as
     * null or 0.
     */
    public String appId;
    public String placementId;
    public String platId;
    public String adzTag;
    public int adzType;
    public String zKey;
    public int videoType;
    public int instl;
    public String token;
    public String sdkVer;
    public String bidName;
    public String impressionId;

    public BidRequest setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public BidRequest setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public BidRequest setPlatId(String platId) {
        this.platId = platId;
        return this;
    }

    public BidRequest setAdzTag(String adzTag) {
        this.adzTag = adzTag;
        return this;
    }

    public BidRequest setAdzType(int adzType) {
        this.adzType = adzType;
        return this;
    }

    /**
     * The setter's name keeps the field's lower-case z directly after "set".
     */
    public BidRequest setzKey(String zKey) {
        this.zKey = zKey;
        return this;
    }

    public BidRequest setVideoType(int videoType) {
        this.videoType = videoType;
        return this;
    }

    /** 1 for an interstitial (full screen) placement, 0 otherwise. */
    public BidRequest setInstl(int instl) {
        this.instl = instl;
        return this;
    }

    public BidRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public BidRequest setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
        return this;
    }

    public BidRequest setBidName(String bidName) {
        this.bidName = bidName;
        return this;
    }

    public BidRequest setImpressionId(String impressionId) {
        this.impressionId = impressionId;
        return this;
    }
}
