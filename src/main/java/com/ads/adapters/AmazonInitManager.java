/*
 * The Amazon init manager. initPlatforSDK sets EEA consent, registers FIRSTID and reports at once
 * from isInitialized, with no callback. getPrice turns a price point string into a double through
 * CommonStringUtils.
 */
package com.ads.adapters;

import android.content.Context;

import com.amazon.device.ads.AdRegistration;
import com.common.common.utils.CommonStringUtils;
import com.jh.utils.ConsentHelper;

/**
 * Lazy singleton that registers the Amazon app key (FIRSTID). Registration is synchronous, so the
 * outcome is reported right away.
 */
public class AmazonInitManager extends SdkInitManagerBase {
    static AmazonInitManager instance;

    private AmazonInitManager() {
        TAG = "AmazonInitManager ";
    }

    public static AmazonInitManager getInstance() {
        if (instance == null) {
            synchronized (AmazonInitManager.class) {
                if (instance == null) {
                    instance = new AmazonInitManager();
                }
            }
        }
        return instance;
    }

    /**
     * The price a bid's price point stands for, or 0 when it stands for none.
     */
    public static double getPrice(String pricePoint) {
        return CommonStringUtils.toDouble(pricePoint);
    }

    @Override
    public void initPlatforSDK(Context context) {
        // Consent is set only for EEA users, and before registration.
        boolean isEeaLocation = ConsentHelper.getInstance().isLocationEea(context);
        boolean isUserAllowPersonalAd = ConsentHelper.getInstance().isAllowPersonalAds(context);
        // Consent stays unset for users outside the EEA.
        if (isEeaLocation) {
            if (isUserAllowPersonalAd) {
                AdRegistration.setConsentStatus(AdRegistration.ConsentStatus.EXPLICIT_YES);
            } else {
                AdRegistration.setConsentStatus(AdRegistration.ConsentStatus.EXPLICIT_NO);
            }
        }
        // The return value is not used; success is read from AdRegistration.isInitialized on the
        // next line.
        AdRegistration.getInstance(FIRSTID, context);
        if (AdRegistration.isInitialized()) {
            OnInitSuccess("");
        } else {
            // Every failure is reported with this fixed text, which the base passes to each
            // waiting listener's onInitFail.
            initErrorMsg = "amazon app key is empty";
            OnInitFaile(initErrorMsg);
        }
    }
}
