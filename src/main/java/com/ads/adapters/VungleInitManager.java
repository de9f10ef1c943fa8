/*
 * Starts the Vungle SDK through a lazily built singleton. After a successful start it passes the
 * EEA consent choice and then reports success to the base. A failed start keeps the SDK's message
 * in initErrorMsg and reports it. It also caches which bidding placements already had a bid token,
 * so later checks skip the SDK until removeToken drops the placement. The age restriction flag is
 * mapped to the SDK's COPPA status.
 */
package com.ads.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.jh.utils.AgeRestrictionUtil;
import com.jh.utils.ConsentHelper;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lazy singleton that starts the Vungle SDK with the app id (FIRSTID) and keeps which bidding
 * placements have a bid token ready.
 */
public class VungleInitManager extends SdkInitManagerBase {
    static VungleInitManager instance;

    private static final String CONSENT_MESSAGE_VERSION = "1.0.0";
    /**
     * Placements known to have a token; the set is backed by ConcurrentHashMap, so checks and
     * removals may come from different threads.
     */
    private final Set<String> tokenReadyPlacements = ConcurrentHashMap.newKeySet();
    /**
     * Set by initPlatforSDK; while it is null, isTokenReady always answers false.
     */
    private Context appContext;

    private VungleInitManager() {
        TAG = "VungleInitManager ";
    }

    public static VungleInitManager getInstance() {
        if (instance == null) {
            synchronized (VungleInitManager.class) {
                if (instance == null) {
                    instance = new VungleInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(final Context context) {
        // The application context is kept rather than the caller's, so this long-lived singleton
        // keeps no Activity alive.
        appContext = context.getApplicationContext();
        Vungle.init(FIRSTID, appContext, new InitCallback() {
            @Override
            public void onSuccess() {
                // Consent is passed once the SDK has started, and only for EEA users.
                boolean isEeaLocation = ConsentHelper.getInstance().isLocationEea(context);
                boolean isUserAllowPersonalAd = ConsentHelper.getInstance().isAllowPersonalAds(context);
                // Outside the EEA no consent status is passed at all; inside it, the user's
                // personal ads choice maps to OPTED_IN or OPTED_OUT.
                if (isEeaLocation) {
                    if (isUserAllowPersonalAd) {
                        Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, CONSENT_MESSAGE_VERSION);
                    } else {
                        Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT, CONSENT_MESSAGE_VERSION);
                    }
                }
                OnInitSuccess("");
            }

            @Override
            public void onError(VungleException exception) {
                initErrorMsg = exception.getLocalizedMessage();
                OnInitFaile(initErrorMsg);
            }
        });
    }

    /**
     * Whether a bid token for the placement is at hand. A placement without one asks the SDK again,
     * so after removeToken the next call waits for a fresh token.
     */
    public boolean isTokenReady(String placementId) {
        if (TextUtils.isEmpty(placementId) || appContext == null) {
            return false;
        }
        // The SDK is asked only while the placement is not cached yet; an empty token leaves the
        // set unchanged, and the call answers false.
        if (!tokenReadyPlacements.contains(placementId)
                && !TextUtils.isEmpty(Vungle.getAvailableBidTokens(appContext, placementId, 0))) {
            tokenReadyPlacements.add(placementId);
        }
        return tokenReadyPlacements.contains(placementId);
    }

    /**
     * Forgets the placement's token once its ad is played.
     */
    public void removeToken(String placementId) {
        if (placementId != null) {
            tokenReadyPlacements.remove(placementId);
        }
    }

    public void setChildDirected(boolean isChildDirected) {
        Vungle.updateUserCoppaStatus(isChildDirected);
    }

    @Override
    public void updatePrivacyStates() {
        boolean isChildDirected = AgeRestrictionUtil.isAgeRestrictedUser();
        setChildDirected(isChildDirected);
    }
}
