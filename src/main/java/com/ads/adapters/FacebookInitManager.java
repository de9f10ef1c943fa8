/*
 * The Audience Network init manager. initPlatforSDK builds init settings with a listener that
 * reports through OnInitSuccess or OnInitFaile. getFaceBookToken returns the bidder token, and
 * after init the child flag follows the user's age state.
 */
package com.ads.adapters;

import android.content.Context;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;
import com.jh.utils.AgeRestrictionUtil;

/**
 * Lazy singleton that starts Facebook Audience Network, which needs no id, and gives the bidder token
 * for bid requests.
 */
public class FacebookInitManager extends SdkInitManagerBase {
    static FacebookInitManager instance;

    private FacebookInitManager() {
        TAG = "FacebookInitManager ";
    }

    public static FacebookInitManager getInstance() {
        if (instance == null) {
            synchronized (FacebookInitManager.class) {
                if (instance == null) {
                    instance = new FacebookInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        // FIRSTID and SECONDID are not used; only the context goes to the SDK.
        AudienceNetworkAds.buildInitSettings(context).withInitListener(new AudienceNetworkAds.InitListener() {
            @Override
            public void onInitialized(AudienceNetworkAds.InitResult result) {
                // A failed result's message becomes initErrorMsg and is passed on to the waiting
                // listeners.
                if (result.isSuccess()) {
                    OnInitSuccess("");
                } else {
                    initErrorMsg = result.getMessage();
                    OnInitFaile(initErrorMsg);
                }
            }
        }).initialize();
    }

    public String getFaceBookToken(Context context) {
        return BidderTokenProvider.getBidderToken(context);
    }

    public void setChildDirected(boolean isChildDirected) {
        // Called by updatePrivacyStates, which the base runs after a successful init.
        AdSettings.setMixedAudience(isChildDirected);
    }

    @Override
    public void updatePrivacyStates() {
        boolean isChildDirected = AgeRestrictionUtil.isAgeRestrictedUser();
        setChildDirected(isChildDirected);
    }
}
