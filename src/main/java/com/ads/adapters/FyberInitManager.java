/*
 * Singleton that initializes the Fyber marketplace SDK with the first configured id and pushes
 * privacy settings into it. Once init completes, GDPR consent is set only for users in the EEA,
 * from their personal-ads choice, and then the SDK status object is handed to OnInitSuccess.
 * updatePrivacyStates marks the audience as a child when the user is age-restricted.
 */
package com.ads.adapters;

import android.content.Context;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;
import com.jh.utils.AgeRestrictionUtil;
import com.jh.utils.ConsentHelper;

public class FyberInitManager extends SdkInitManagerBase {

	static FyberInitManager instance;

	private FyberInitManager(){
        TAG = "FyberInitManager ";
	};

	/**
	 * Double-checked locking creates the one instance lazily; the synchronized block stops two
	 * threads from both constructing it.
	 */
	public static FyberInitManager getInstance() {
		if (instance == null) {
			synchronized (FyberInitManager.class) {
				if (instance == null) {
					instance = new FyberInitManager();
				}
			}
		}
		return instance;
	};

	@Override
	public void initPlatforSDK(final Context context) {
		InneractiveAdManager.initialize(context, FIRSTID,new OnFyberMarketplaceInitializedListener() {
            @Override
            public void onFyberMarketplaceInitialized(FyberInitStatus fyberInitStatus) {
                boolean locationEea = ConsentHelper.getInstance().isLocationEea(context);
                boolean allowPersonalAds = ConsentHelper.getInstance().isAllowPersonalAds(context);
                if (locationEea){ // 将权限传给SDK
                    if(allowPersonalAds)
                        InneractiveAdManager.setGdprConsent(true);
                    else
                        InneractiveAdManager.setGdprConsent(false);
                }
            	// The status from the SDK is passed on as the success payload whatever value it
            	// has.
            	OnInitSuccess(fyberInitStatus);
            }
        });

	}

	public void setChildDirected(boolean isChildDirected) {
		// Only a true flag calls the SDK; false makes no call, so it leaves any earlier child
		// marking in place.
		if (isChildDirected) {
			InneractiveAdManager.currentAudienceIsAChild();
		}
	}

	@Override
	public void updatePrivacyStates() {
		boolean tagForChildUser = AgeRestrictionUtil.isAgeRestrictedUser();
		setChildDirected(tagForChildUser);
	}

}
