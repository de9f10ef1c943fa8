/*
 * Lazily created singleton that initializes the myTarget SDK and passes consent only for users
 * located in the EEA. initPlatforSDK sets the consent flag, starts the SDK and reports success
 * right after the call, without waiting for any SDK callback. updatePrivacyStates forwards the
 * app's age-restriction state to the SDK.
 */
package com.ads.adapters;

import android.content.Context;

import com.jh.utils.AgeRestrictionUtil;
import com.jh.utils.ConsentHelper;
import com.my.target.common.MyTargetManager;
import com.my.target.common.MyTargetPrivacy;

public class MyTargetInitManager extends SdkInitManagerBase{
    static MyTargetInitManager instance;

    private MyTargetInitManager() {
        TAG = "MytargetInitManager ";
    }

    /**
     * The instance is built on the first call, under a class lock so concurrent first callers
     * share one object.
     */
    public static MyTargetInitManager getInstance() {
        if (instance == null) {
            synchronized (MyTargetInitManager.class) {
                if (instance == null) {
                    instance = new MyTargetInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        boolean isEeaLocation = ConsentHelper.getInstance().isLocationEea(context);
        boolean isUserAllowPersonalAd = ConsentHelper.getInstance().isAllowPersonalAds(context);
        // Outside the EEA no consent value is set, so the SDK keeps its own default.
        if (isEeaLocation) {
            if (isUserAllowPersonalAd) {
                MyTargetPrivacy.setUserConsent(true);
            } else {
                MyTargetPrivacy.setUserConsent(false);
            }
        }
        MyTargetManager.initSdk(context);

        // Success is reported as soon as initSdk returns.
        OnInitSuccess("");
    }

    public void setChildDirected(boolean isChildDirected) {
        MyTargetPrivacy.setUserAgeRestricted(isChildDirected);
    }

    @Override
    public void updatePrivacyStates() {
        boolean isChildDirected = AgeRestrictionUtil.isAgeRestrictedUser();
        setChildDirected(isChildDirected);
    }

}
