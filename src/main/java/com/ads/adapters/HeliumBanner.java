/*
 * Loads a standard-size banner as a client-side bid through the Helium mediation SDK and places it
 * centred in the host root view. startRequestAd reads the app id, app signature and placement id
 * from adIdVals. It starts SDK initialization if that has not been done, and otherwise creates and
 * loads the banner, then reports a bid request for each child id. When the ad is cached, the
 * listener reads the winning partner and price, looks up matching VirIds and, for a positive
 * price, rewrites the shared adPlatConfig ids. A non-null mVirIds also changes what getSubPlat and
 * getParentId return. Showing and clearing the banner both run on the UI thread.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.ad.HeliumBannerAd;
import com.chartboost.heliumsdk.ad.HeliumBannerAdListener;
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;
import com.common.common.utils.CommonStringUtils;
import com.jh.utils.LogUtil;
import com.jh.utils.VirIdsManager;

import gson.config.bean.local.VirIds;

import java.util.List;
import java.util.Map;

public class HeliumBanner extends BannerAdapterBase {
	public static final int ADPLAT_C2S_ID = 128;
	private HeliumBannerAd mHeliumBannerAd;
	private String mPartnerName = "";
	private VirIds mVirIds = null;
	
	public HeliumBanner(ViewGroup viewGroup, Context ctx, config.AdPlatformConfig platformConfig,
			config.AdCallback adzConfig, listener.BannerAdEventListener adListener) {
		super(viewGroup, ctx, platformConfig,adzConfig, adListener);
	}

	@Override
	protected int getSubPlat() {
		// mVirIds stays null until a cached ad names a partner that VirIdsManager resolves, and
		// until then the sub-plat and parent ids are both 0.
		if (mVirIds == null) {
			return 0;
		}
		return 73;
	}
	
	@Override
	protected int getParentId() {
		if (mVirIds == null) {
			return 0;
		}
		return ADPLAT_C2S_ID;
	}
	
	/**
	 * Sends one bid request for each configured child id, each tagged with sub-plat 73 and this
	 * adapter's C2S id. A null or empty list sends nothing.
	 */
	protected void reportChildBidRequest() {
		List<VirIds> childList = adPlatConfig.admobPlatVirIds;
		if (childList != null && !childList.isEmpty()) {
			for (VirIds child : childList) {
				reportBidPriceRequest(child.getPlatformId(), child.getAdzPlat(), child.getVirId(), 73, ADPLAT_C2S_ID);
			}
		}
		
	}

	@Override
	public boolean startRequestAd() {
		log(" 广告开始");
		// adIdVals needs at least three comma-separated parts, and any parts after the third are
		// ignored. For example, "a,b,c" gives appid "a", signature "b" and pid "c", while "a,b"
		// returns false.
		String ids[] = adPlatConfig.adIdVals.split(",");
		if (ids.length < 3) {
			return false;
		}
		final String appid = ids[0];
		final String appSignature = ids[1];
		final String pid = ids[2];
		log("appid : " + appid);
		log("appSignature : " + appSignature);
		log(" pid : " + pid);

		if (TextUtils.isEmpty(appid) ||
				TextUtils.isEmpty(appSignature) ||
				TextUtils.isEmpty(pid)) {
			return false;
		}
		// If the SDK is not initialized, this request only starts initialization and returns
		// false. A later request, made after init finishes, goes on to load.
		if (!ChartboostInitManager.getInstance().isHeliumInit()) {
			ChartboostInitManager.getInstance().initHeliumSDK(ctx, appid, appSignature);
			return false;
		}
		// ctx is cast to Activity here, so it must be an Activity.
		if (ctx == null || ((Activity)ctx).isFinishing()) {
			return false;
		}
		mHeliumBannerAd = new HeliumBannerAd(ctx, pid, HeliumBannerAd.HeliumBannerSize.STANDARD, 
				new HeliumBannerAdListener() {

			@Override
			public void onAdCached(@NonNull String placementName, @NonNull String cacheKey, @NonNull Map<String, String> cacheExtras, @Nullable ChartboostMediationAdException error) {
				log(" onAdCached");
				// A cache error fails the request and leaves mPartnerName and mVirIds as an
				// earlier load set them.
				if (error != null) {
					notifyRequestAdFail(error.getMessage());
					return;
				}
				mPartnerName = CommonStringUtils.getStringOrDefault(cacheExtras.get("partner_id"), "");
				mVirIds = VirIdsManager.getInstance().getVirIdsByName(adzConfig, mPartnerName, ADPLAT_C2S_ID);
				// The price extra is divided by 1000, so "2500" gives an ecpm of 2.5. A price of 0
				// still notifies success, but it does not overwrite the reporting ids.
				double ecpm = CommonStringUtils.toDouble(cacheExtras.get("price"))/1000.00;
				log("ecpm: " + ecpm);
				if (ecpm > 0) {
					setBidPlatformId();
				}
				notifyRequestAdSuccess(ecpm);
			}

			@Override
			public void onAdClicked(@NonNull String placementName) {
				log(" onAdClicked");
				notifyClickAd();
			}


			@Override
			public void onAdImpressionRecorded(@NonNull String placementName) {
				log(" onAdImpressionRecorded");
				notifyShowAd();
			}
		});
		// Child bid requests are reported right after load() is called, so they do not wait for
		// the cache callback.
		mHeliumBannerAd.load();
		reportChildBidRequest();
		return true;
	}

	@Override
	public void onFinishClearCache() {
		log(" onFinishClearCache");
		((Activity) ctx).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The banner is removed from rootView before clearAd and destroy. The field is
				// then nulled, so showBannerAd does nothing until a new request creates another
				// banner.
				if (mHeliumBannerAd != null) {
					if (rootView != null) {
						rootView.removeView(mHeliumBannerAd);
					}
					mHeliumBannerAd.clearAd();
					mHeliumBannerAd.destroy();
					mHeliumBannerAd = null;
				}
			}
		});
	}

	@Override
	public void startShowAd() {
		showBannerAd();
	}


	@Override
	public void onResume() {

	}


	@Override
	public void onPause() {

	}

	private void showBannerAd() {
		log(" showAdView ");
		if (ctx == null || ((Activity)ctx).isFinishing()) {
			return ;
		}
		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				log("rootview: " + rootView+" mHeliumBannerAd: " +mHeliumBannerAd);
				if (rootView != null && mHeliumBannerAd != null) {
					// A view can have only one parent and addView throws if it already has one, so
					// the banner is detached first. rootView is then emptied so that only this
					// banner shows, centred at its wrap-content size.
					ViewGroup parent = (ViewGroup) mHeliumBannerAd.getParent();
					if (parent != null) {
						parent.removeView(mHeliumBannerAd);
					}
					rootView.removeAllViews();
					RelativeLayout.LayoutParams layoutParams =
							new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					rootView.addView(mHeliumBannerAd, layoutParams);
				}
			}
		});
	}

	// Reports under the ids of the partner that won the bid
	private void setBidPlatformId() {
		// This writes into the shared adPlatConfig, so later log prefixes and reports carry the
		// winner's platId. Because adIdVals is replaced with virId, a later startRequestAd on this
		// config parses that value.
		if (mVirIds != null) {
			adPlatConfig.platId = mVirIds.platformId;
			adPlatConfig.adzPlat = mVirIds.adzPlat;
			adPlatConfig.adIdVals = mVirIds.virId;
		}
	}

	private void log(String msg) {
		LogUtil.LogDByDebug(adPlatConfig.platId + "------Helium C2S Banner " + msg);
	}

}
