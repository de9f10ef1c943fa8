/*
 * Lazily created singleton that starts two SDKs. initPlatforSDK passes GDPR consent to Chartboost,
 * starts it with FIRSTID and SECONDID, and reports the outcome through OnInitSuccess or
 * OnInitFaile. initHeliumSDK starts HeliumSdk at most once at a time and applies its GDPR settings
 * after a successful start. Both methods read the user's region and consent from ConsentHelper,
 * and updatePrivacyStates forwards the age-restriction flag to Chartboost as a COPPA setting.
 */
package com.ads.adapters;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.HeliumSdk;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.LoggingLevel;
import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.StartError;
import com.chartboost.sdk.privacy.model.COPPA;
import com.chartboost.sdk.privacy.model.GDPR;
import com.common.common.UserAppHelper;
import com.jh.utils.AgeRestrictionUtil;
import com.jh.utils.ConsentHelper;

public class ChartboostInitManager extends SdkInitManagerBase {

    /**
     * Created on the first getInstance call, using double-checked locking on the class.
     */
    static ChartboostInitManager instance;
    /**
     * True while a Helium start is in flight, so repeated calls do not start it again. The start
     * callback clears it whether the start succeeds or fails.
     */
    private volatile boolean isHeliumRequesting;
    /**
     * Set only after a successful start; once it is true, initHeliumSDK returns at once.
     */
    private boolean isHeliumInit;

    private ChartboostInitManager(){
        TAG = "ChartBoostInitManager ";
    }
    public static ChartboostInitManager getInstance() {
        if (instance == null) {
            synchronized (ChartboostInitManager.class) {
                if (instance == null) {
                    instance = new ChartboostInitManager();
                }
            }
        }

        return instance;
    }

    /**
     * Synchronized so two threads cannot both see isHeliumRequesting as false and start the SDK
     * twice. A call made while a start is in flight simply returns, and callers can poll
     * isHeliumInit for the result.
     */
    public synchronized void initHeliumSDK(final Context ctx, String appID, String appSignature) {
        if (isHeliumInit) {
            log(" HeliumSDK 已经初始化完成 ");
            return;
        }
        if(!isHeliumRequesting){
            log("initHeliumSDK: 1 ctx: " + ctx);
            isHeliumRequesting = true;
            HeliumSdk.start(ctx, appID, appSignature, null, new HeliumSdk.HeliumSdkListener() {
                @Override
                public void didInitialize(Error error) {
                    // If this parameter is not 'null', an error has occurred.
                    // The error object will have a detailed description of what went wrong.
                    if (error != null) {
                        // Clearing both flags after a failure lets the next call try again.
                        isHeliumInit = false;
                        isHeliumRequesting = false;
                        log("Helium SDK failed to initialize. Reason: " + error.getMessage());
                    } else {
                        // Initialization complete, mediation partners are ready.
                        isHeliumInit = true;
                        isHeliumRequesting = false;
                        log("Helium SDK initialized successfully");

                        // Privacy flags are applied only after a successful start.
                        configSdk(ctx);
                    }
                }
            });
        }
    }

    /**
     * Outside the EEA the user is marked as not subject to GDPR, with consent given. Inside it,
     * consent follows ConsentHelper's personal-ads answer.
     */
    private void configSdk(Context ctx) {
        boolean isLocationEea = ConsentHelper.getInstance().isLocationEea(ctx);
        boolean isAllowPersonalAds = ConsentHelper.getInstance().isAllowPersonalAds(ctx);//正常用户
        if (isLocationEea) {
            HeliumSdk.setSubjectToGDPR(true);
            if (isAllowPersonalAds) {
                HeliumSdk.setUserHasGivenConsent(true);
            } else {
                HeliumSdk.setUserHasGivenConsent(false);
            }

        } else {
            HeliumSdk.setSubjectToGDPR(false);
            HeliumSdk.setUserHasGivenConsent(true);
        }
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        // Consent is added only for EEA users: BEHAVIORAL when personal ads are allowed,
        // NON_BEHAVIORAL otherwise. It is added before the id check, so it applies even when the
        // start is skipped.
        boolean isLocationEea = ConsentHelper.getInstance().isLocationEea(ctx);
        boolean isAllowPersonalAds = ConsentHelper.getInstance().isAllowPersonalAds(ctx);
        if (isLocationEea) {
            if (isAllowPersonalAds) {
                Chartboost.addDataUseConsent(ctx, new GDPR(GDPR.GDPR_CONSENT.BEHAVIORAL));
            } else {
                Chartboost.addDataUseConsent(ctx, new GDPR(GDPR.GDPR_CONSENT.NON_BEHAVIORAL));
            }
        }
        // Without both ids the SDK is not started and neither init callback fires.
        if (TextUtils.isEmpty(FIRSTID) || TextUtils.isEmpty(SECONDID)){
            return;
        }

        if (UserAppHelper.isDebugVersion()){
            Chartboost.setLoggingLevel(LoggingLevel.ALL);
        }
        Chartboost.startWithAppId(ctx, FIRSTID, SECONDID, new StartCallback() {
            @Override
            public void onStartCompleted(@Nullable StartError error) {
                if (error == null) {
                    OnInitSuccess("");
                } else {
                    // Handle SDK initialization error
                    initErrorMsg = error.toString();
                    OnInitFaile(error);
                }
            }
        });
    }

    public boolean isHeliumInit() {
        return isHeliumInit;
    }

    public void setChildDirected(boolean childDirected, Context context){
        // A null context leaves the COPPA setting unchanged; otherwise the COPPA flag mirrors
        // childDirected.
        if(context != null){
            COPPA coppa;
            if(childDirected){
                coppa = new COPPA(true);
            }else{
                coppa = new COPPA(false);
            }
            Chartboost.addDataUseConsent(context,coppa);
        }
    }

    @Override
    public void updatePrivacyStates() {
        boolean isAgeRestrictedUser = AgeRestrictionUtil.isAgeRestrictedUser();
        // Uses the current application object as the context rather than an activity.
        setChildDirected(isAgeRestrictedUser, UserAppHelper.curApp());
    }
}
