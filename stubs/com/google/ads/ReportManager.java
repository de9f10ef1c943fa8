/*
 * Stand-in for the mediation host's ad report manager (com.google.ads.ReportManager): the reports are
 * written to the log under the tag "ReportManager" instead of being sent to a report server.
 */
package com.google.ads;

import android.util.Log;

public class ReportManager {
    private static final String TAG = "ReportManager";
    private static final ReportManager INSTANCE = new ReportManager();

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void reportRequestAdScucess(String adUnitId) {
        Log.i(TAG, "request success, adUnitId = " + adUnitId);
    }

    public void reportRequestAdError(String adUnitId, int code, String msg) {
        Log.i(TAG, "request error, adUnitId = " + adUnitId + ", code = " + code + ", msg = " + msg);
    }

    public void reportShowAd(String adUnitId) {
        Log.i(TAG, "show, adUnitId = " + adUnitId);
    }

    public void reportClickAd(String adUnitId) {
        Log.i(TAG, "click, adUnitId = " + adUnitId);
    }
}
