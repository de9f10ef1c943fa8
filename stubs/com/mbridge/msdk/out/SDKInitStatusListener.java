/*
 * Stand-in for Mintegral (com.mbridge.msdk.out.SDKInitStatusListener): hears how MBridgeSDK.init ended.
 */
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String errorMsg);
}
