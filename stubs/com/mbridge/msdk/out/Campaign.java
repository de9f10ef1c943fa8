/*
 * Stand-in for Mintegral (com.mbridge.msdk.out.Campaign): the texts and image of a native ad.
 */
package com.mbridge.msdk.out;

public class Campaign {
    private final String appName;
    private final String appDesc;
    private final String imageUrl;
    private final String adCall;

    Campaign(String appName, String appDesc, String imageUrl, String adCall) {
        this.appName = appName;
        this.appDesc = appDesc;
        this.imageUrl = imageUrl;
        this.adCall = adCall;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAdCall() {
        return adCall;
    }
}
