/*
 * Stand-in for Mintegral (com.mbridge.msdk.out.MBRewardVideoHandler), which cannot be had here: a plain
 * rewarded video that answers its listener on the main looper, as the SDK does. A load succeeds for a
 * unit id once MBridgeSDK is initialised (load success, then video load success) and fails otherwise; a
 * shown video plays through to its end: show, complete, end card, close.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeSDK;

public class MBRewardVideoHandler {

    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private volatile boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void load() {
        post(() -> {
            RewardVideoListener current = listener;
            if (current == null) {
                return;
            }
            if (!MBridgeSDK.isInitialized()) {
                current.onVideoLoadFail(ids, "Mintegral SDK is not initialized");
            } else if (TextUtils.isEmpty(ids.getUnitId())) {
                current.onVideoLoadFail(ids, "unit id is empty");
            } else {
                current.onLoadSuccess(ids);
                ready = true;
                current.onVideoLoadSuccess(ids);
            }
        });
    }

    public void show() {
        post(() -> {
            RewardVideoListener current = listener;
            if (current == null) {
                return;
            }
            if (!ready) {
                current.onShowFail(ids, "no video is ready");
                return;
            }
            // The whole playback is reported at once with no video or user, so onVideoAdClicked
            // never fires and the close always follows a completed view, unlike the SDK.
            ready = false;
            current.onAdShow(ids);
            current.onVideoComplete(ids);
            current.onEndcardShow(ids);
            current.onAdClose(ids, new RewardInfo());
        });
    }
}
