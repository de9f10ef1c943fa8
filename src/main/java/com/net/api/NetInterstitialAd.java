/*
 * Wraps one VideoAdControl as an interstitial ad, forwarding app calls to it and turning its
 * VideoAdListener events into NetInterstitialAdListener callbacks. The constructor builds the
 * control with an anonymous listener that reads the listener field when each event arrives, so
 * setNMInterstitialAdListener can be called at any point and only later events reach the app. The
 * expected order is load, then wait for onInterstitialAdLoaded or check isReady, then showAd. A
 * show attempted before the control is ready gets an error callback instead of a call into the
 * control. Failures detected here use code 1010, while errors from the control keep their own code
 * and message.
 */
package com.net.api;

import sdk.core.ads.AdLog;
import sdk.core.ads.LogAppender;
import sdk.core.ads.TextUtil;
import sdk.core.ads.VideoAdControl;
import sdk.core.ads.VideoAdListener;

import android.app.Activity;
import android.content.Context;

public class NetInterstitialAd {

    /**
     * May stay null; every forwarding path checks it, so without a listener, events are only
     * logged and failures are dropped.
     */
    private NetInterstitialAdListener mNMInterstitialAdListener;

    /**
     * Final and assigned once in the constructor, but getVideoListener runs before this
     * assignment, so a callback fired while VideoAdControl is still being constructed would see
     * null here; that is why the listener methods check it.
     */
    private final VideoAdControl mVideoAdControl;

    /**
     * Reads the eCPM from the control's adInfo at call time and returns 0 whenever adInfo is null,
     * so a 0 result does not tell a real zero price apart from a case with no adInfo.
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
     * Starts a load on the control; the outcome arrives through onVideoAdLoaded or
     * onVideoAdLoaderError below, not as a return value.
     */
    public void load() {
        if (mVideoAdControl != null) {
            LogAppender.appendAndLog(TextUtil.newBuilder("ins loading, id = "), mVideoAdControl.adId);
            mVideoAdControl.load();
        } else {
            if (mNMInterstitialAdListener != null) {
                mNMInterstitialAdListener.onInterstitialAdLoadFail(new NetAdError(1010, "control is null"));
            }
        }
    }

    public boolean isReady() {
        return mVideoAdControl != null && mVideoAdControl.isReady();
    }

    /**
     * Shows the ad only when the control reports ready. A not-ready ad is reported through
     * onInterstitialAdLoadFail, while a null control is reported through
     * onInterstitialAdVideoError, both with code 1010.
     */
    public void showAd(Activity activity) {
        if (mVideoAdControl != null) {
            if (mVideoAdControl.isReady()) {
                LogAppender.appendAndLog(TextUtil.newBuilder("ins showing, id = "), mVideoAdControl.adId);
                mVideoAdControl.show(activity);
            } else {
                if (mNMInterstitialAdListener != null) {
                    mNMInterstitialAdListener.onInterstitialAdLoadFail(new NetAdError(1010, "ad is not ready"));
                }
            }
        } else {
            if (mNMInterstitialAdListener != null) {
                mNMInterstitialAdListener.onInterstitialAdVideoError(new NetAdError(1010, "control is null"));
            }
        }
    }

    /**
     * Same checks and error routing as the Activity overload, but hands a plain Context to the
     * control's show.
     */
    public void showAd(Context context) {
        if (mVideoAdControl != null) {
            if (mVideoAdControl.isReady()) {
                LogAppender.appendAndLog(TextUtil.newBuilder("ins showing, id = "), mVideoAdControl.adId);
                mVideoAdControl.show(context);
            } else {
                if (mNMInterstitialAdListener != null) {
                    mNMInterstitialAdListener.onInterstitialAdLoadFail(new NetAdError(1010, "ad is not ready"));
                }
            }
        } else {
            if (mNMInterstitialAdListener != null) {
                mNMInterstitialAdListener.onInterstitialAdVideoError(new NetAdError(1010, "control is null"));
            }
        }
    }

    public void setNMInterstitialAdListener(NetInterstitialAdListener listener) {
        mNMInterstitialAdListener = listener;
    }

    /**
     * The false flag here is the argument the reward-video wrapper sets to true; the listener is
     * created before mVideoAdControl is assigned.
     */
    public NetInterstitialAd(Context context, String id) {
        mVideoAdControl = new VideoAdControl(context, id, getVideoListener(), false);
    }

    /**
     * Each event is logged with the ad id when the control exists, then forwarded to the app
     * listener if one is set; stop, quartile, offset and progress events are accepted but not
     * forwarded.
     */
    private VideoAdListener getVideoListener() {
        return new VideoAdListener() {
            @Override
            public void onVideoAdClosed() {
                if (mVideoAdControl != null) {
                    LogAppender.appendAndLog(TextUtil.newBuilder("ins close, id = "), mVideoAdControl.adId);
                }
                if (mNMInterstitialAdListener != null) {
                    mNMInterstitialAdListener.onInterstitialAdClose();
                }
            }

            @Override
            public void onVideoAdLoaded(String id) {
                if (mVideoAdControl != null) {
                    LogAppender.appendAndLog(TextUtil.newBuilder("ins loaded, id = "), mVideoAdControl.adId);
                }
                if (mNMInterstitialAdListener != null) {
                    mNMInterstitialAdListener.onInterstitialAdLoaded();
                }
            }

            @Override
            public void onVideoAdLoaderError(int code, String msg) {
                if (mVideoAdControl != null) {
                    LogAppender.appendAndLog(TextUtil.newBuilder("ins error, id = "), mVideoAdControl.adId);
                }
                if (mNMInterstitialAdListener != null) {
                    mNMInterstitialAdListener.onInterstitialAdLoadFail(new NetAdError(code, msg));
                }
            }

            @Override
            public void onVideoAdPlayClicked() {
                if (mVideoAdControl != null) {
                    LogAppender.appendAndLog(TextUtil.newBuilder("ins click, id = "), mVideoAdControl.adId);
                }
                if (mNMInterstitialAdListener != null) {
                    mNMInterstitialAdListener.onInterstitialAdClicked();
                }
            }

            @Override
            public void onVideoAdPlayEnd() {
                if (mVideoAdControl != null) {
                    LogAppender.appendAndLog(TextUtil.newBuilder("ins play end, id = "), mVideoAdControl.adId);
                }
                if (mNMInterstitialAdListener != null) {
                    mNMInterstitialAdListener.onInterstitialAdVideoEnd();
                }
            }

            // Unlike the other events, this one logs through AdLog with the error message
            // included, and it passes the control's code and message on unchanged.
            @Override
            public void onVideoAdPlayFailed(int code, String msg) {
                if (mVideoAdControl != null) {
                    AdLog.log(TextUtil.newBuilder("ins play failed, id = ").append(mVideoAdControl.adId)
                            .append(", error = ").append(msg).toString());
                }
                if (mNMInterstitialAdListener != null) {
                    mNMInterstitialAdListener.onInterstitialAdVideoError(new NetAdError(code, msg));
                }
            }

            @Override
            public void onVideoAdPlayShow() {
                if (mVideoAdControl != null) {
                    LogAppender.appendAndLog(TextUtil.newBuilder("ins show, id = "), mVideoAdControl.adId);
                }
                if (mNMInterstitialAdListener != null) {
                    mNMInterstitialAdListener.onInterstitialAdShow();
                }
            }

            @Override
            public void onVideoAdPlayStop() {}

            // Forwarded without logging, unlike the neighbouring events.
            @Override
            public void onVideoAdPlayStart() {
                if (mNMInterstitialAdListener != null) {
                    mNMInterstitialAdListener.onInterstitialAdVideoStart();
                }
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
