/*
 * Stand-in for InMobi (com.inmobi.ads.AdMetaInfo): what a fetched ad is worth.
 */
package com.inmobi.ads;

public class AdMetaInfo {
    /**
     * The bid every fetched ad of the stand-in carries, in InMobi's unit (a thousandth of the price).
     */
    static final double FLOOR_BID = 1500;

    private final double bid;

    AdMetaInfo(double bid) {
        this.bid = bid;
    }

    public double getBid() {
        return bid;
    }
}
