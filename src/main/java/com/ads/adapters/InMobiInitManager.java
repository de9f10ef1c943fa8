/*
 * The InMobi init manager. initPlatforSDK builds an EEA consent object, starts the SDK with
 * FIRSTID, and reports through the base when the SDK's listener returns. A null error means
 * success; otherwise the error's message is stored and passed to the waiting listeners. After
 * init, the age-restricted flag follows the user's age state.
 */
package com.ads.adapters;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.jh.utils.AgeRestrictionUtil;
import com.jh.utils.ConsentHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazy singleton that starts the InMobi SDK with the account id (FIRSTID).
 */
public class InMobiInitManager extends SdkInitManagerBase {
    static InMobiInitManager instance;

    private InMobiInitManager() {
        TAG = "InMobiInitManager ";
    }

    public static InMobiInitManager getInstance() {
        if (instance == null) {
            synchronized (InMobiInitManager.class) {
                if (instance == null) {
                    instance = new InMobiInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        // The consent object goes with init only for EEA users; outside the EEA it is null.
        boolean isEeaLocation = ConsentHelper.getInstance().isLocationEea(context);
        boolean isUserAllowPersonalAd = ConsentHelper.getInstance().isAllowPersonalAds(context);
        JSONObject consentObject = null;
        if (isEeaLocation) {
            consentObject = new JSONObject();
            try {
                // Consent-available carries the user's choice, while GDPR-applies is always "1"
                // here, since the object exists only for EEA users.
                consentObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, isUserAllowPersonalAd);
                consentObject.put(InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES, "1");
            } catch (JSONException e) {
                log("consent " + e.getMessage());
            }
        }
        InMobiSdk.init(context, FIRSTID, consentObject, new SdkInitializationListener() {
            @Override
            public void onInitializationComplete(Error error) {
                if (error == null) {
                    OnInitSuccess("");
                } else {
                    initErrorMsg = error.getMessage();
                    OnInitFaile(initErrorMsg);
                }
            }
        });
    }

    public void setChildDirected(boolean isChildDirected) {
        // Run by updatePrivacyStates once init has succeeded.
        InMobiSdk.setIsAgeRestricted(isChildDirected);
    }

    @Override
    public void updatePrivacyStates() {
        boolean isChildDirected = AgeRestrictionUtil.isAgeRestrictedUser();
        setChildDirected(isChildDirected);
    }
}
