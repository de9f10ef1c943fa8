/*
 * Wraps one VideoAdControl as a rewarded video ad, passing load, readiness and show requests to it
 * and turning its VideoAdListener events into NetRewardVideoAdListener callbacks. The listener
 * field is read when each event arrives, so setMNRewardVideoAdListener can be called at any point
 * and only later events reach the app. The expected order is load, then wait for
 * onRewardedVideoAdLoaded or check isReady, then showAd. The reward callback is issued only from
 * the play-end event. Failures detected here use code 1010, while failures from the control carry
 * its own code and message.
 */
package com.net.api;

import sdk.core.ads.AdLog;
import sdk.core.ads.LogAppender;
import sdk.core.ads.TextUtil;
import sdk.core.ads.VideoAdControl;
import sdk.core.ads.VideoAdListener;

import android.app.Activity;
import android.content.Context;

public class NetRewardVideoAd {
    /**
     * May stay null; every callback path checks it, so without a listener, failures and the reward
     * are dropped.
     */
    private NetRewardVideoAdListener mNMRewardVideoAdListener;

    /**
     * Assigned once in the constructor; the listener built by getVideoListener exists before this
     * assignment, which is why its callbacks check the field for null.
     */
    private final VideoAdControl mVideoAdControl;

    /**
     * Returns the control's adInfo eCPM at call time, or 0 whenever adInfo is null.
     */
    public double getEcpm() {
        double ecpm = 0;
        if (mVideoAdControl != null && mVideoAdControl.adInfo != null) {
            ecpm = mVideoAdControl.adInfo.ecpm;
        }
        return ecpm;
    }

    public void destroy() {

    }

    /**
     * Requests a load; success or failure is reported through onVideoAdLoaded or
     * onVideoAdLoaderError, and a null control yields onRewardedVideoAdFailed with code 1010.
     */
    public void load() {
        if (mVideoAdControl != null) {
            LogAppender.appendAndLog(TextUtil.newBuilder("rewardVideo loading, id = "), mVideoAdControl.adId);
            mVideoAdControl.load();
        } else {
            if (mNMRewardVideoAdListener != null) {
                mNMRewardVideoAdListener.onRewardedVideoAdFailed(new NetAdError(1010, "control is null"));
            }
        }
    }

    public boolean isReady() {
        return mVideoAdControl != null && mVideoAdControl.isReady();
    }

    /**
     * Calls show only when the control is ready. Both the not-ready and null-control cases go to
     * onRewardedVideoAdPlayFailed with code 1010, so the app can tell them apart only by message,
     * not by code.
     */
    public void showAd(Activity activity) {
        if (mVideoAdControl != null) {
            if (mVideoAdControl.isReady()) {
                LogAppender.appendAndLog(TextUtil.newBuilder("rewardVideo showing, id = "), mVideoAdControl.adId);
                mVideoAdControl.show(activity);
            } else {
                if (mNMRewardVideoAdListener != null) {
                    mNMRewardVideoAdListener.onRewardedVideoAdPlayFailed(new NetAdError(1010, "ad is not ready"));
                }
            }
        } else {
            if (mNMRewardVideoAdListener != null) {
                mNMRewardVideoAdListener.onRewardedVideoAdPlayFailed(new NetAdError(1010, "control is null"));
            }
        }
    }

    /**
     * Same checks as the Activity overload, passing a Context to the control instead.
     */
    public void showAd(Context context) {
        if (mVideoAdControl != null) {
            if (mVideoAdControl.isReady()) {
                LogAppender.appendAndLog(TextUtil.newBuilder("rewardVideo showing, id = "), mVideoAdControl.adId);
                mVideoAdControl.show(context);
            } else {
                if (mNMRewardVideoAdListener != null) {
                    mNMRewardVideoAdListener.onRewardedVideoAdPlayFailed(new NetAdError(1010, "ad is not ready"));
                }
            }
        } else {
            if (mNMRewardVideoAdListener != null) {
                mNMRewardVideoAdListener.onRewardedVideoAdPlayFailed(new NetAdError(1010, "control is null"));
            }
        }
    }

    public void setMNRewardVideoAdListener(NetRewardVideoAdListener listener) {
        this.mNMRewardVideoAdListener = listener;
    }

    /**
     * Passes true as the last VideoAdControl argument, where the interstitial wrapper passes
     * false.
     */
    public NetRewardVideoAd(Context context, String id) {
        mVideoAdControl = new VideoAdControl(context, id, getVideoListener(), true);
    }

    private VideoAdListener getVideoListener() {
        return new VideoAdListener() {
            @Override
            public void onVideoAdClosed() {
                if (mVideoAdControl != null) {
                    LogAppender.appendAndLog(TextUtil.newBuilder("rewardVideo close, id = "), mVideoAdControl.adId);
                }
                if (mNMRewardVideoAdListener != null) {
                    mNMRewardVideoAdListener.onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onVideoAdLoaded(String id) {
                if (mVideoAdControl != null) {
                    LogAppender.appendAndLog(TextUtil.newBuilder("rewardVideo loaded, id = "), mVideoAdControl.adId);
                }
                if (mNMRewardVideoAdListener != null) {
                    mNMRewardVideoAdListener.onRewardedVideoAdLoaded();
                }
            }

            // Load errors are logged through AdLog with the message included and forwarded as
            // onRewardedVideoAdFailed with the control's code.
            @Override
            public void onVideoAdLoaderError(int code, String msg) {
                if (mVideoAdControl != null) {
                    AdLog.log(TextUtil.newBuilder("rewardVideo error, id = ").append(mVideoAdControl.adId)
                            .append(", error = ").append(msg).toString());
                }
                if (mNMRewardVideoAdListener != null) {
                    mNMRewardVideoAdListener.onRewardedVideoAdFailed(new NetAdError(code, msg));
                }
            }

            @Override
            public void onVideoAdPlayClicked() {
                if (mVideoAdControl != null) {
                    LogAppender.appendAndLog(TextUtil.newBuilder("rewardVideo click, id = "), mVideoAdControl.adId);
                }
                if (mNMRewardVideoAdListener != null) {
                    mNMRewardVideoAdListener.onRewardedVideoAdPlayClicked();
                }
            }

            // Play end drives the reward: onRewardedVideoAdPlayEnd fires first and onReward
            // immediately after. A playback that fails or stops without reaching this event grants
            // no reward.
            @Override
            public void onVideoAdPlayEnd() {
                if (mVideoAdControl != null) {
                    LogAppender.appendAndLog(TextUtil.newBuilder("rewardVideo play end, id = "), mVideoAdControl.adId);
                }
                if (mNMRewardVideoAdListener != null) {
                    mNMRewardVideoAdListener.onRewardedVideoAdPlayEnd();
                    mNMRewardVideoAdListener.onReward();
                }
            }

            @Override
            public void onVideoAdPlayFailed(int code, String msg) {
                if (mVideoAdControl != null) {
                    AdLog.log(TextUtil.newBuilder("rewardVideo play failure, id = ").append(mVideoAdControl.adId)
                            .append(", error = ").append(msg).toString());
                }
                if (mNMRewardVideoAdListener != null) {
                    mNMRewardVideoAdListener.onRewardedVideoAdPlayFailed(new NetAdError(code, msg));
                }
            }

            // The control's show event is reported to the app as onRewardedVideoAdPlayStart; the
            // control's own onVideoAdPlayStart below is not forwarded.
            @Override
            public void onVideoAdPlayShow() {
                if (mVideoAdControl != null) {
                    LogAppender.appendAndLog(TextUtil.newBuilder("rewardVideo show, id = "), mVideoAdControl.adId);
                }
                if (mNMRewardVideoAdListener != null) {
                    mNMRewardVideoAdListener.onRewardedVideoAdPlayStart();
                }
            }

            // Stop, start, quartile, offset and progress events are accepted without logging or
            // forwarding.
            @Override
            public void onVideoAdPlayStop() {

            }

            @Override
            public void onVideoAdPlayStart() {

            }

            @Override
            public void onVideoAdPlayThreeQuarter() {

            }

            @Override
            public void onVideoAdPlayOneQuarter() {

            }

            @Override
            public void onVideoAdPlayOffset(int offset) {

            }

            @Override
            public void onVideoAdPlayMiddlePoint() {

            }

            @Override
            public void onVideoAdPlayProgress(int progress) {

            }
        };
    }

}
