/*
 * Loads and shows a rewarded video through the NetMarvel SDK, either as a plain source or, when
 * isBidding() is true, as a bidder that reports an eCPM. startRequestAd checks the activity and
 * SDK availability and reads the app id and position id from adIdVals. It then starts init through
 * NetMarvelInitManager, and the success callback builds and loads a NetRewardVideoAd in loadVideo.
 * One listener field turns SDK callbacks into the base class notify calls. onFinishClearCache
 * destroys the ad, and startShowAd plays it on the UI thread only if it is ready.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.utils.LogUtil;
import com.net.api.NetAdError;
import com.net.api.NetRewardVideoAd;
import com.net.api.NetRewardVideoAdListener;

public class NetMarvelRewardVideo extends AdPlatformAdapterBase {
	 public static final int ADPLAT_ID = 207;
	 public static final int ADPLAT_C2S_ID = 228;
	 private NetRewardVideoAd mNetRewardVideoAd;
	 private static final String TAG = "------NetMarvel Video ";
	public NetMarvelRewardVideo(Context context, config.AdPlatformConfig adPlatConfig, config.AdCallback adzConfig, listener.VideoAdListener listener) {
		super(context, adPlatConfig, adzConfig, listener);
	}
	
	/**
	 * The listener is created once per adapter and attached to each new ad in loadVideo.
	 */
	private NetRewardVideoAdListener mNetRewardVideoAdListener = new NetRewardVideoAdListener() {
		//加载成功
		@Override
		public void onRewardedVideoAdLoaded() {
			// Load results that arrive after the request timed out, or while the activity is
			// finishing, are dropped, so no late success or failure is notified.
			if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
				return;
			}
			log("onRewardedVideoAdLoaded");
			if (isBidding()) {
				if (mNetRewardVideoAd != null) {
					// getEcpm is divided by 1000, so 1500 becomes 1.5.
					double ecpm = mNetRewardVideoAd.getEcpm()/1000.00;
					log("ecpm： " + ecpm);
					notifyRequestAdSuccess(ecpm);
				} else {
					// If onFinishClearCache destroyed the ad before this callback arrived, the bid
					// fails instead of reporting a price.
					notifyRequestAdFail("bidding price null");
				}
			} else {
				notifyRequestAdSuccess();
			}
		}

		@Override
		public void onRewardedVideoAdFailed(NetAdError netAdError) {
			if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
				return;
			}
			log("onError code: " + netAdError.getErrorCode() + " msg: " + netAdError.getErrorMsg());
			notifyRequestAdFail(netAdError.getErrorMsg());
		}

		@Override
		public void onRewardedVideoAdPlayStart() {
			log("onRewardedVideoAdPlayStart");
			notifyVideoStarted();
		}

		@Override
		public void onRewardedVideoAdPlayEnd() {
			
		}

		@Override
		public void onRewardedVideoAdPlayFailed(NetAdError netAdError) {
			// A playback failure reports a show error and then a close, so the caller's flow ends
			// as if the video had been dismissed.
			log("onError code: " + netAdError.getErrorCode() + " msg: " + netAdError.getErrorMsg());
			notifyShowAdError(netAdError.getErrorCode(), netAdError.getErrorMsg());
			notifyCloseVideoAd();
		}

		@Override
		public void onReward() {
			log("onReward");
			// The reward is sent with an empty string and followed at once by completion; the
			// play-end callback reports nothing.
			notifyVideoRewarded("");
			notifyVideoCompleted();
		}

		@Override
		public void onRewardedVideoAdClosed() {
			log("onRewardedVideoAdClosed");
			notifyCloseVideoAd();
		}

		@Override
		public void onRewardedVideoAdPlayClicked() {
			log("onRewardedVideoAdPlayClicked");
			notifyClickAd();
		}
	};
	

	@Override
	public boolean isLoaded() {
		// This is false after onFinishClearCache, and before the SDK marks the loaded ad ready.
		return mNetRewardVideoAd != null && mNetRewardVideoAd.isReady();
	}

	@Override
	public void onFinishClearCache() {
		log("onFinishClearCache");
		 // The ad is destroyed; the listener is kept for the next request's ad.
		 if (mNetRewardVideoAd != null) {
	        	mNetRewardVideoAd.destroy();
	        	mNetRewardVideoAd = null;
	        }
	}

	@Override
	public void requestTimeOut() {
		log(" requestTimeOut");
		finish();
	}

	@Override
	public boolean startRequestAd() {
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return false;
		}
		if (!NetMarvelInitManager.getInstance().canUseNetMarvel()) {
			return false;
		}
		log("startRequestAd ");
		// Only parts 0 and 2 are used, and part 1 is skipped. For example, "app,x,pos" gives appid
		// "app" and posId "pos".
		String[] ids = adPlatConfig.adIdVals.split(",");
		if (ids.length < 3) {
			log("参数配置错误 ");
			return false;
		}
		final String appid = ids[0];
		final String posId = ids[2];
		
		if (TextUtils.isEmpty(appid) ||
				TextUtils.isEmpty(posId)) {
			return false;
		}
		// Returning true means only that init has started. The actual result arrives later through
		// the ad listener or through onInitFail.
		NetMarvelInitManager.getInstance().initSDK(ctx, appid, new SdkInitManagerBase.SdkInitListener() {
			
			@Override
			public void onInitSucceed(Object data) {
				loadVideo(posId);
			}
			
			@Override
			public void onInitFail(Object data) {
				notifyRequestAdFail("init fail");
			}
		});
		return true;
	}

	private void loadVideo(String posId) {
		log("loadVideo");
		// Each load creates a fresh ad object and attaches the shared listener before load() is
		// called.
		mNetRewardVideoAd = new NetRewardVideoAd(ctx, posId);
		mNetRewardVideoAd.setMNRewardVideoAdListener(mNetRewardVideoAdListener);
		mNetRewardVideoAd.load();
	}
	
	@Override
	public void startShowAd() {
		log("startShowAd");
		if (ctx == null || ((Activity)ctx).isFinishing()) {
			return ;
		}
		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Readiness is checked again on the UI thread because the ad may be cleared
				// between posting and running. If it is not ready, nothing is shown and no error
				// is sent.
				if (isLoaded()) {
					mNetRewardVideoAd.showAd((Activity) ctx);
				}
			}
		});
	}
	
	private void log(String msg) {
		// Bidding requests use a different log tag, so C2S runs can be told apart from plain ones.
		if (isBidding()) {
			LogUtil.LogDByDebug(adPlatConfig.platId + "------NetMarvel C2S Video " +msg);
		} else {
			LogUtil.LogDByDebug(adPlatConfig.platId + TAG +msg);
		}
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

}
