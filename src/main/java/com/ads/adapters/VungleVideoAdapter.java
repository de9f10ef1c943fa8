/*
 * Loads and plays a Vungle video ad. startRequestAd reads an app id and a placement id from
 * adIdVals, checks both are non-empty, initializes the SDK through VungleInitManager, and then
 * loads the placement. startShowAd plays the ad on the UI thread when the SDK says it can. Both
 * the load and play callbacks act only on events for this adapter's placement id. isLoaded asks
 * the SDK directly, so the adapter itself keeps no loaded flag.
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

import config.AdCallback;
import config.AdPlatformConfig;
import listener.VideoAdListener;

public class VungleVideoAdapter extends AdPlatformAdapterBase {
	public static final int ADPLAT_ID = 111;
	/**
	 * Stored by startRequestAd and used by every later SDK call and callback filter, so a request
	 * must run before a show.
	 */
	private String placementId = null;

	public VungleVideoAdapter(Context context, AdPlatformConfig config, AdCallback adzConfig, VideoAdListener listener) {
		super(context, config, adzConfig, listener);
	}

	@Override
	public boolean startRequestAd() {
		String[] adIds = adPlatConfig.adIdVals.split(",");
		// Fewer than two comma-separated parts ends the request before any SDK call.
		if (adIds.length < 2) {
			return false;
		}
		String appId = adIds[0];
		placementId = adIds[1];
		log("广告开始 appId：" + appId + " placementId:" + placementId);
		// "abc," splits into one part and fails the length check, while ",abc" gives an empty app
		// id and fails here.
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
			log("ID 填写异常");
			return false;
		}
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return false;
		}
		VungleInitManager.getInstance().initSDK(ctx, appId, new SdkInitManagerBase.SdkInitListener() {

			@Override
			public void onInitSucceed(Object data) {
				Vungle.loadAd(placementId, new LoadAdCallback() {
					@Override
					public void onAdLoad(String id) {
						// Callbacks for other placements are ignored, so one placement's load
						// result cannot be reported for another.
						if (placementId.equals(id)) {
							log("onAdLoad 广告加载成功");
							notifyRequestAdSuccess();
						}
					}

					@Override
					public void onError(String id, VungleException exception) {
						if (placementId.equals(id)) {
							log("onError 广告加载失败:" + exception.getLocalizedMessage());
							notifyRequestAdFail(exception.getLocalizedMessage());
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
	public void startShowAd() {
		log(" startShowAd");
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return;
		}
		((Activity) ctx).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// When the SDK says the ad cannot play, nothing happens and no callback fires.
				if (Vungle.canPlayAd(placementId)) {
					Vungle.playAd(placementId, null, new PlayAdCallback() {
						@Override
						public void onAdClick(String id) {
							log("onAdClick:"+id);
							notifyClickAd();
						}

						@Override
						public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
							log("onAdEnd:"+id+" wasSuccessfulView:"+completed+" wasCallToActionClicked:"+isCTAClicked);
						}

						@Override
						public void onAdEnd(String id) {
							if (placementId.equals(id)) {
								log("onAdEnd 关闭广告:" + id);
								notifyCloseVideoAd();
							}
						}

						@Override
						public void onAdLeftApplication(String id) {
							log("onAdLeftApplication:"+id);
						}

						@Override
						public void onAdRewarded(String id) {
							// A reward event counts as both completion and reward, with empty
							// reward info.
							if (placementId.equals(id)) {
								log("onAdRewarded 播放完成:" + id);
								notifyVideoCompleted();
								notifyVideoRewarded("");
							}
						}

						@Override
						public void onAdStart(String id) {
							if (placementId.equals(id)) {
								log("onAdStart 开始播放广告");
								notifyVideoStarted();
							}
						}

						@Override
						public void onAdViewed(String id) {
							log("onAdViewed:"+id);
						}

						@Override
						public void onError(String id, VungleException exception) {
							// A playback error is reported as a close instead of a failure, so the
							// caller leaves the show state the same way as after a normal end.
							if (placementId.equals(id)) {
								log("onError 播放失败：" + exception.getLocalizedMessage());
								notifyCloseVideoAd();
							}
						}

						@Override
						public void creativeId(String id) {

						}
					});
				}
			}
		});

	}

	@Override
	public boolean isLoaded() {
		// Asks the SDK for the stored placement each time, so the answer follows the SDK's cache
		// and not a flag in this class.
		return Vungle.canPlayAd(placementId);
	}

	@Override
	public void onFinishClearCache() {
		log("onFinishClearCache");
	}

	@Override
	public void requestTimeOut() {
		log("requestTimeOut 请求超时");
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	private void log(String msg) {
		String platId = adPlatConfig.platId + "";
		LogUtil.LogDByDebug(platId + "------Vungle Video " + msg);
	}
}
