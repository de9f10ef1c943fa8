/*
 * Loads and shows an InMobi interstitial. startRequestAd splits adIdVals into an account id and a
 * numeric placement id, initializes the SDK through InMobiInitManager, and on success creates the
 * interstitial once and calls load. The listener reports load results only while the request is
 * still live and tracks isShow, so a shown ad is not shown again. onFinishClearCache drops the
 * interstitial, so the next request builds a new one.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.jh.utils.LogUtil;

import java.util.Map;

import config.AdCallback;
import config.AdPlatformConfig;
import listener.AdListener;

public class InMobiInterstitialAdapter extends InterstitialAdapterBase {
	public static final int ADPLAT_ID = 106;
	private InMobiInterstitial mInterstitial;
	private Long mPid;
	/**
	 * Set when the ad is displayed and cleared on dismiss, on leaving the app, and at each new
	 * request; startShowAd refuses to show while it is true.
	 */
	private boolean isShow = false;

	public InMobiInterstitialAdapter(Context context, AdPlatformConfig adPlatConfig,
			AdCallback adzConfig, AdListener listener) {
		super(context, adPlatConfig, adzConfig, listener);
	}

	private InterstitialAdEventListener adListener = new InterstitialAdEventListener() {

		@Override
		public void onAdClicked(InMobiInterstitial ad, Map<Object, Object> map) {
			super.onAdClicked(ad, map);
			log("onAdClicked");
			notifyClickAd();
		}

		@Override
		public void onAdDismissed(InMobiInterstitial ad) {
			isShow = false;
			log("onAdDismissed");
			notifyCloseAd();
		}

		@Override
		public void onAdDisplayFailed(InMobiInterstitial ad) {
			log("onAdDisplayFailed");
			notifyRequestAdFail("onAdDisplayFailed");
		}

		@Override
		public void onAdDisplayed(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo metaInfo) {
			isShow = true;
			log("onAdDisplayed");
			notifyShowAd();
		}

		@Override
		public void onAdWillDisplay(InMobiInterstitial ad) {
			log("onAdWillDisplay");
		}

		@Override
		public void onRewardsUnlocked(InMobiInterstitial ad, Map<Object, Object> rewards) {
			log("onRewardsUnlocked");
		}

		@Override
		public void onUserLeftApplication(InMobiInterstitial ad) {
			isShow = false;
			log("onUserLeftApplication");
		}

		@Override
		public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
			// Results that arrive after a timeout or once the activity is finishing are dropped,
			// so a stale load cannot report fail or success.
			if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
				return;
			}
			log("onAdLoadFailed");
			notifyRequestAdFail(status.getMessage());
		}

		@Override
		public void onAdLoadSucceeded(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo metaInfo) {
			if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
				return;
			}
			log("onAdLoadSucceeded");
			notifyRequestAdSuccess();
		}

	};

	@Override
	public boolean startRequestAd() {
		isShow = false;
		log("广告开始");
		String adIdStr = adPlatConfig.adIdVals;
		String adIds[] = adIdStr.split(",");
		if (adIds.length < 2) {
			return false;
		}
		String accountId = adIds[0];
		String placementId = adIds[1];
		// The placement id must be a plain number; "abc" here throws NumberFormatException out of
		// startRequestAd.
		mPid = Long.parseLong(placementId);
		log("pid : " + mPid);
		InMobiInitManager.getInstance().initSDK(ctx, accountId, new SdkInitManagerBase.SdkInitListener() {

			@Override
			public void onInitSucceed(Object data) {
				log("start request");
				// The interstitial is built once and reused for later loads until
				// onFinishClearCache clears it.
				if (mInterstitial == null) {
					mInterstitial = new InMobiInterstitial(ctx, mPid, adListener);
				}
				mInterstitial.load();

			}

			@Override
			public void onInitFail(Object data) {
				notifyRequestAdFail("init fail");
			}
		});
		return true;
	}

	@Override
	public boolean isLoaded() {
		// Ready only when an interstitial exists and the SDK says it can be shown.
		return mInterstitial != null && mInterstitial.isReady();
	}

	@Override
	public void startShowAd() {
		log(" startShowAd");
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return;
		}
		if (isShow) {
			return;
		}
		((Activity) ctx).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// isLoaded is checked again on the UI thread, since the ad may have been cleared
				// between the call and the post.
				if (isLoaded()) {
					mInterstitial.show();
				}
			}
		});
	}

	@Override
	public void onFinishClearCache() {
		log(" onFinishClearCache");
		// adListener is kept for the interstitial the next request builds. After this, isLoaded
		// returns false until then.
		if (mInterstitial != null) {
			mInterstitial = null;
		}
	}

	@Override
	public void requestTimeOut() {
		log(" requestTimeOut");
		// A timeout ends the request through finish, and the isTimeOut guard in the listener then
		// drops late results.
		finish();
	}

	private void log(String msg) {
		String platId = adPlatConfig.platId + "";
		LogUtil.LogDByDebug(platId + "------Inmobi Interstitial " + msg);
	}
}
