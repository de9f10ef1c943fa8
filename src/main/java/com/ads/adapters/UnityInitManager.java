/*
 * Singleton that initializes Unity Ads with FIRSTID and writes privacy metadata. For users in the
 * EEA it commits a GDPR consent flag before initializing. Init success or failure arrives later
 * through the listener, and on failure the error and message are kept for callers through getError
 * and getMessage. updatePrivacyStates writes the child-directed flag as metadata, using the
 * current application context.
 */
package com.ads.adapters;

import android.content.Context;

import com.common.common.UserAppHelper;
import com.jh.utils.AgeRestrictionUtil;
import com.jh.utils.ConsentHelper;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

public class UnityInitManager extends SdkInitManagerBase {
    static UnityInitManager instance;

    /**
     * Metadata key under which the child-directed flag is stored.
     */
    private static final String CHILD_DIRECTED_DATA_KEY = "user.nonbehavioral";
    private UnityAds.UnityAdsInitializationError mError = null;
    private String mMessage;

    private UnityInitManager() {
        TAG = "UnityInitManager ";
    }

    public static UnityInitManager getInstance() {
        if (instance == null) {
            synchronized (UnityInitManager.class) {
                if (instance == null) {
                    instance = new UnityInitManager();
                }
            }
        }
        return instance;
    }

    public UnityAds.UnityAdsInitializationError getError() {
        return mError;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public void initPlatforSDK(Context context) {
        boolean isEeaLocation = ConsentHelper.getInstance().isLocationEea(context);
        boolean isUserAllowPersonalAd = ConsentHelper.getInstance().isAllowPersonalAds(context);
        if (isEeaLocation) {
            // Consent metadata is written only for EEA users and is committed before initialize is
            // called.
            MetaData metaData = new MetaData(context);
            if (isUserAllowPersonalAd) {
                metaData.set("gdpr.consent", true);
            } else {
                metaData.set("gdpr.consent", false);
            }
            metaData.commit();
        }
        // Initialization is asynchronous; OnInitSuccess or OnInitFaile runs only when the SDK
        // calls back.
        UnityAds.initialize(context, FIRSTID, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                OnInitSuccess("");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                // The failure message goes both to the base class's initErrorMsg and to this
                // class's own fields before the base is told that init failed.
                initErrorMsg = message;
                mError = error;
                mMessage = message;
                OnInitFaile( message);
            }
        });
    }


    public void setChildDirected(boolean isChildDirected, Context context) {
        // 设置是否是儿童
        if (context != null) {
            MetaData metaData = new MetaData(context);
            metaData.set(CHILD_DIRECTED_DATA_KEY, isChildDirected);
            metaData.commit();
        }
    }

    @Override
    public void updatePrivacyStates() {
        boolean isChildDirected = AgeRestrictionUtil.isAgeRestrictedUser();
        setChildDirected(isChildDirected, UserAppHelper.curApp());
    }

}
