/*
 * Stand-in for Mintegral (com.mbridge.msdk.out.MBridgeSDKFactory): hands out the one MBridgeSDK.
 */
package com.mbridge.msdk.out;

import com.mbridge.msdk.MBridgeSDK;

public final class MBridgeSDKFactory {

    private static final MBridgeSDK sdk = new MBridgeSDK();

    private MBridgeSDKFactory() {
    }

    public static MBridgeSDK getMBridgeSDK() {
        return sdk;
    }
}
