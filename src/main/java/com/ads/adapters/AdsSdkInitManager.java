/*
 * The Pangle init manager. initPlatforSDK sets EEA consent, builds a config with FIRSTID and
 * starts the SDK, whose callback reports through the base's OnInitSuccess or OnInitFaile. After a
 * success the base calls updatePrivacyStates, which sets the child-directed flag from the user's
 * age state.
 */
package com.ads.adapters;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.jh.utils.AgeRestrictionUtil;
import com.jh.utils.ConsentHelper;

/**
 * Lazy singleton that starts the Pangle SDK with the app id (FIRSTID).
 */
public class AdsSdkInitManager extends SdkInitManagerBase {
    static AdsSdkInitManager instance;

    private AdsSdkInitManager() {
        // The prefix that the base's log puts before this manager's messages.
        TAG = "AdsSdkInitManager ";
    }

    public static AdsSdkInitManager getInstance() {
        if (instance == null) {
            synchronized (AdsSdkInitManager.class) {
                if (instance == null) {
                    instance = new AdsSdkInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        // Consent is set only for EEA users, and before init so the SDK starts with it.
        boolean isEeaLocation = ConsentHelper.getInstance().isLocationEea(context);
        boolean isUserAllowPersonalAd = ConsentHelper.getInstance().isAllowPersonalAds(context);
        // Outside the EEA, no consent value is set at all.
        if (isEeaLocation) {
            if (isUserAllowPersonalAd) {
                PAGConfig.setGDPRConsent(1);
            } else {
                PAGConfig.setGDPRConsent(0);
            }
        }
        PAGConfig config = new PAGConfig.Builder().appId(FIRSTID).build();
        PAGSdk.init(context, config, new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                OnInitSuccess("");
            }

            @Override
            public void fail(int code, String message) {
                // Kept so the failure text is still available after the callback has returned.
                initErrorMsg = message;
                OnInitFaile(message);
            }
        });
    }

    public void setChildDirected(boolean isChildDirected) {
        // Maps the boolean to the SDK's child-directed value of 1 or 0.
        if (isChildDirected) {
            PAGConfig.setChildDirected(1);
        } else {
            PAGConfig.setChildDirected(0);
        }
    }

    @Override
    public void updatePrivacyStates() {
        boolean isChildDirected = AgeRestrictionUtil.isAgeRestrictedUser();
        setChildDirected(isChildDirected);
    }
}
