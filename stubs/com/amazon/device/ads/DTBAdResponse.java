/*
 * Stand-in for Amazon Publisher Services (com.amazon.device.ads.DTBAdResponse): a bid, with its price
 * point and the bid info that fetches its ad.
 */
package com.amazon.device.ads;

public class DTBAdResponse {
    final String pricePoint;
    final String bidInfo;

    DTBAdResponse(String pricePoint, String bidInfo) {
        this.pricePoint = pricePoint;
        this.bidInfo = bidInfo;
    }
}
