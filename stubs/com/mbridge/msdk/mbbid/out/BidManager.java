/*
 * Stand-in for Mintegral (com.mbridge.msdk.mbbid.out.BidManager): the buyer id a bid request carries,
 * one per app run.
 */
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

import java.util.UUID;

public final class BidManager {

    private static final String BUYER_UID = UUID.randomUUID().toString();

    private BidManager() {
    }

    public static String getBuyerUid(Context context) {
        return BUYER_UID;
    }
}
