/*
 * Singleton that initializes the Mintegral SDK on the main thread with the first and second
 * configured ids. Before init it writes the EEA user's consent into the SDK object held in
 * mBridgeSDK, then reports the outcome through OnInitSuccess or OnInitFaile. updatePrivacyStates
 * separately sets the child-directed status from the age-restriction check.
 */
package com.ads.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.common.UserAppHelper;
import com.jh.utils.AgeRestrictionUtil;
import com.jh.utils.ConsentHelper;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.Map;

public class MintegralInitManager extends SdkInitManagerBase {

	/**
	 * Taken from the factory by default; setBridgeSDK can replace it before init runs.
	 */
	private MBridgeSDK mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
	private static MintegralInitManager instance = null;

	public static MintegralInitManager getInstance() {
		if (instance == null) {
			synchronized (MintegralInitManager.class) {
				if (instance == null) {
					instance = new MintegralInitManager();
				}
			}
		}
		return instance;
	}

	private MintegralInitManager() {
		TAG = "MintegralInitManager ";
	}

	@Override
	public void initPlatforSDK(final Context context) {
		// Init always runs on the main thread: directly when already there, otherwise posted to a
		// main-looper Handler.
		Looper currentLooper = Looper.myLooper();
		if (currentLooper == Looper.getMainLooper()) {
			initMtgSDK(context);
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					initMtgSDK(context);
				}
			});
		}


	}

	private void initMtgSDK(Context context) {
		boolean locationEea = ConsentHelper.getInstance().isLocationEea(context);
		boolean allowPersonalAds = ConsentHelper.getInstance().isAllowPersonalAds(context);
		if (locationEea) { // 将权限传给SDK
			// Allowing personal ads sets both the private-info authority and the consent status to
			// 1; refusing sets both to 0; outside the EEA neither is set.
			if (allowPersonalAds) {
				mBridgeSDK.setUserPrivateInfoType(context, "authority_all_info", 1);
				mBridgeSDK.setConsentStatus(context, 1);
			} else {
				mBridgeSDK.setUserPrivateInfoType(context, "authority_all_info", 0);
				mBridgeSDK.setConsentStatus(context, 0);
			}

		}

		// The config map is built from both ids, so FIRSTID and SECONDID must be set before
		// initPlatforSDK runs.
		Map<String, String> map = mBridgeSDK.getMBConfigurationMap(FIRSTID, SECONDID);
		mBridgeSDK.init(map, context, new SDKInitStatusListener() {
			@Override
			public void onInitFail(String errorMsg) {
				// The error text is kept in initErrorMsg as well as being passed to the failure
				// callback.
				initErrorMsg = errorMsg;
				OnInitFaile(errorMsg);
			}

			@Override
			public void onInitSuccess() {
				OnInitSuccess("");
			}
		});
	}

	public void setBridgeSDK(MBridgeSDK mBridgeSDK) {
		this.mBridgeSDK = mBridgeSDK;
	}

	public void setChildDirected(boolean isChildDirected, Context applicationContext) {
		// A null context skips the update and leaves the SDK's COPPA status as it was.
		if (applicationContext != null) {
			MBridgeSDKFactory.getMBridgeSDK().setCoppaStatus(applicationContext, isChildDirected);
		}
	}

	@Override
	public void updatePrivacyStates() {
		boolean tagForChildUser = AgeRestrictionUtil.isAgeRestrictedUser();
		setChildDirected(tagForChildUser,UserAppHelper.curApp());
	}
}
