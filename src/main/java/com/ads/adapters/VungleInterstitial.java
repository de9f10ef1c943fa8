/*
 * Loads and plays an interstitial through the Vungle SDK's static API, which is keyed by placement
 * id instead of by ad object. startRequestAd takes the app id and placement id from adIdVals,
 * initializes through VungleInitManager, and loads the placement on success. Every load and play
 * callback that notifies checks the id and ignores other placements. allowShow becomes true on a
 * successful load and is cleared on the first onAdStart, so a show is reported at most once per
 * load. startShowAd plays on the UI thread, and both ad end and playback errors are reported as a
 * close.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.utils.LogUtil;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleInterstitial extends InterstitialAdapterBase {
	public static final int ADPLAT_ID = 111;
	private String placementId = null;
	/**
	 * This flag is true only between a successful load and the first onAdStart, and it gates
	 * notifyShowAd.
	 */
	private boolean allowShow = false;

	public VungleInterstitial(Context ctx, config.AdPlatformConfig platformConfig,
			config.AdCallback adzConfig, listener.AdListener adListener) {
		super(ctx, platformConfig,adzConfig, adListener);	 
	}

	@Override
	public boolean isLoaded() {
		// Readiness comes straight from the SDK for the stored placement id, because the adapter
		// holds no ad object.
		return Vungle.canPlayAd(placementId);
	}

	@Override
	public boolean startRequestAd() {
		String ids[] = adPlatConfig.adIdVals.split(",");
		// Two parts are needed: "app,plc" gives appId "app" and placementId "plc", while "app"
		// alone returns false.
		if (ids.length < 2) {
			return false;
		}
		String appId = ids[0];
		placementId = ids[1];
		log("广告开始 appId：" + appId + " placementId:" + placementId);
		if (TextUtils.isEmpty(appId) 
				|| TextUtils.isEmpty(placementId)) {
			log("ID 填写异常");
			return false;
		}
		if (ctx == null || ((Activity)ctx).isFinishing()) {
			return false;
		}
		VungleInitManager.getInstance().initSDK(ctx, appId, new SdkInitManagerBase.SdkInitListener() {
			
			@Override
			public void onInitSucceed(Object data) {
				// The flag is cleared before loading, so a start left over from an earlier load
				// cannot report a show for this one.
				allowShow = false;
				Vungle.loadAd(placementId, new LoadAdCallback() {
					
					@Override
					public void onError(String id, VungleException exception) {
						// The SDK delivers callbacks by placement id, so results for other
						// placements are ignored.
						if (placementId.equals(id)){
							log("onError 广告加载失败:" + id +" "+ exception.getLocalizedMessage());
							notifyRequestAdFail(exception.getLocalizedMessage());
						}
					}
					
					@Override
					public void onAdLoad(String id) {
						if (placementId.equals(id)){
							log("onAdLoad 广告加载成功:" + id);
							allowShow = true;
							notifyRequestAdSuccess();
						}
					}
				});
			}
			
			@Override
			public void onInitFail(Object data) {
				notifyRequestAdFail("init fail");
			}
		});
		
		return true;
	}

	@Override
	public void onFinishClearCache() {
		// There is nothing to release here, because ads live inside the SDK under their placement
		// id.
		log("onFinishClearCache");
	}

	@Override
	public void startShowAd() {
		log(" startShowAd");
		if (ctx == null || ((Activity)ctx).isFinishing()) {
			return ;
		}
		((Activity) ctx).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// If the placement cannot play, nothing is shown and no close or error is sent.
				if (Vungle.canPlayAd(placementId)) {
					Vungle.playAd(placementId, null, new PlayAdCallback() {
						
						@Override
						public void onAdEnd(String id) {
							if (placementId.equals(id)){
								log("onAdEnd 关闭广告:" + id);
								notifyCloseAd();
							}
						}
						
						@Override
						public void onAdClick(String id) {
							if (placementId.equals(id)){
								log("onAdClick 点击广告:" + id);
								notifyClickAd();
							}
						}
						
						@Override
						public void onAdLeftApplication(String id) {
							log("onAdLeftApplication:" + id);
						}
						
						@Override
						public void onAdRewarded(String id) {
							log("onAdRewarded:" + id);
						}
						
						@Override
						public void onAdStart(String id) {
							// Clearing allowShow after the first start means that repeated start
							// callbacks report only one show.
							if (placementId.equals(id) && allowShow){
								log("onAdStart 展示广告:" + id);
								notifyShowAd();
								allowShow = false;
							}
						}
						
						@Override
						public void onAdViewed(String id) {
							log("onAdViewed:" + id);
						}
						
						@Override
						public void onError(String id, VungleException exception) {
							// A playback error is reported as a close, so the caller goes on as if
							// the ad had been dismissed.
							if (placementId.equals(id)){
								log("onError:" + id);
								notifyCloseAd();
							}
						}

						@Override
						public void onAdEnd(String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
							log("onAdEnd:" + placementReferenceId + " wasSuccessfulView:"+wasSuccessfulView + " wasCallToActionClicked:"+wasCallToActionClicked);
						}

						@Override
						public void creativeId(String creativeId) {

						}
					});
				}
			}
		});
	}

	@Override
	public void requestTimeOut() {
		// A timeout is only logged, so a load callback that arrives later still notifies success
		// or failure.
		log(" requestTimeOut 超时");
	}
	
	private void log(String msg) {
		LogUtil.LogDByDebug(adPlatConfig.platId + "------Vungle Interstitial "+msg);
	}

}
