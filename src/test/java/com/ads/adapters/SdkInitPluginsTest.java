/*
 * Checks the SDK init plugins and the shared init managers, which hold state for the whole
 * process. The static delayInitSdk flag holds the Chartboost plugin back until a later call
 * without the flag, while the Pangle and Vungle plugins start their SDKs even with it set. Privacy
 * states are pushed only once an SDK is up, and afterwards updatePrivacyStates pushes changes at
 * once. The Fyber manager shows that init calls arriving while init is still running share one
 * init and tell each listener once. tearDown clears the delay flag so one test cannot hold back
 * the next.
 */
package com.ads.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.privacy.model.GDPR;
import com.common.common.UserAppHelper;
import com.common.common.utils.SharedPreferencesUtil;
import com.jh.utils.AgeRestrictionUtil;
import com.jh.utils.ConsentHelper;
import com.vungle.warren.Vungle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The vendors' stand-ins and the managers keep process-wide state, so each case uses a vendor whose
 * outcome does not depend on what other tests did first: Chartboost (709) and Fyber are started by
 * these tests only; Pangle and Vungle are also started by the adapter tests, always outside the EEA.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkInitPluginsTest {
    private Application app;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test registers a fresh activity as the app's main activity, and its application
        // becomes the context handed to the plugins.
        UserAppHelper.getInstance().setMainAct(activity);
        app = activity.getApplication();
    }

    @After
    public void tearDown() {
        // delayInitSdk is static, so a test that leaves it set would delay every later init in the
        // process.
        AdsSdkAdapterBase.delayInitSdk = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object chartboostConsent(Context context, String standard) {
        // Null when Chartboost holds no consent for that standard, otherwise the consent's value;
        // the lookup is made twice rather than stored.
        return Chartboost.getDataUseConsent(context, standard) == null
                ? null : Chartboost.getDataUseConsent(context, standard).getConsent();
    }

    @Test
    public void chartboostPluginWaitsWhenDelayedAndPushesEeaConsentAndChildFlagOnlyAfterInit() {
        PlatformAdsInitAdapter plugin = new PlatformAdsInitAdapter();
        AdsSdkAdapterBase.delayInitSdk = true;
        plugin.initAdsSdk(app, "cb-app,cb-signature");
        // With init held back, this privacy update has no SDK to reach, so neither gdpr nor coppa
        // gets a value.
        plugin.updatePrivacyStates();
        idle();
        assertFalse(ChartboostInitManager.getInstance().isInit());
        assertNull(chartboostConsent(app, "gdpr"));
        assertNull(chartboostConsent(app, "coppa"));

        AdsSdkAdapterBase.delayInitSdk = false;
        // A German SIM country puts the device in the EEA, which is what makes the plugin push a
        // GDPR consent.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("de");
        // Personal ads allowed maps to BEHAVIORAL consent; the age restriction maps to a coppa
        // value of true.
        SharedPreferencesUtil.getInstance().setBoolean(ConsentHelper.PERSONAL_ADS_KEY, true);
        SharedPreferencesUtil.getInstance().setBoolean(AgeRestrictionUtil.AGE_RESTRICTED_KEY, true);
        // The same plugin is started again, now without the delay, and this time init completes.
        plugin.initAdsSdk(app, "cb-app,cb-signature");
        idle();
        assertTrue(ChartboostInitManager.getInstance().isInit());
        assertEquals(GDPR.GDPR_CONSENT.BEHAVIORAL, chartboostConsent(app, "gdpr"));
        assertEquals(true, chartboostConsent(app, "coppa"));

        SharedPreferencesUtil.getInstance().setBoolean(AgeRestrictionUtil.AGE_RESTRICTED_KEY, false);
        plugin.updatePrivacyStates();
        // After init, updatePrivacyStates pushes the changed child flag at once, with no idle in
        // between.
        assertEquals(false, chartboostConsent(app, "coppa"));
    }

    @Test
    public void splashPluginsStartTheirSdkEvenWhenDelayedAndSetNoConsentOutsideTheEea() {
        AdsSdkAdapterBase.delayInitSdk = true;
        new AdsSdkAdapter().initAdsSdk(app, "pangle-app");
        VunglePlatform vungle = new VunglePlatform();
        vungle.initAdsSdk(app, "vungle-app");
        idle();

        // Both splash plugins are up even though the delay flag was set before they started.
        assertTrue(AdsSdkInitManager.getInstance().isInit());
        assertTrue(PAGSdk.isInitSuccess());
        // Outside the EEA no GDPR consent is set, which the test reads as -1, while the
        // child-directed flag is still given a value.
        assertEquals(-1, PAGConfig.getGDPRConsent());
        assertNotEquals(-1, PAGConfig.getChildDirected());

        assertTrue(VungleInitManager.getInstance().isInit());
        assertNull(Vungle.getConsentStatus());
        SharedPreferencesUtil.getInstance().setBoolean(AgeRestrictionUtil.AGE_RESTRICTED_KEY, true);
        vungle.updatePrivacyStates();
        // Vungle's COPPA status follows the age restriction as soon as updatePrivacyStates runs.
        assertEquals(Boolean.TRUE, Vungle.getUserCoppaStatus());
    }

    @Test
    public void managerStartedTwiceWhileInitRunsInitsOnceAndTellsEachListenerOnce() {
        List<String> told = new ArrayList<>();
        FyberInitManager manager = FyberInitManager.getInstance();
        manager.initSDK(app, "fyber-app", listener("first", told));
        manager.initSDK(app, "fyber-app", listener("second", told));
        // Neither call tells its listener right away; the result arrives through the main looper.
        assertTrue(told.isEmpty());

        // Running exactly one task proves that a single init task tells both waiting listeners.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(Arrays.asList("first SUCCESSFULLY", "second SUCCESSFULLY"), told);
        // If the second call had started its own init, another task would still be queued here.
        assertTrue("a second SDK init was started", shadowOf(Looper.getMainLooper()).isIdle());

        manager.initSDK(app, "fyber-app", listener("late", told));
        // Once init is done, a later call tells its listener at once, without any task on the
        // looper.
        assertEquals(Arrays.asList("first SUCCESSFULLY", "second SUCCESSFULLY", "late SUCCESSFULLY"), told);
    }

    /**
     * Each listener records its name and the data it gets, so a success reads "first
     * SUCCESSFULLY".
     */
    private static SdkInitManagerBase.SdkInitListener listener(String name, List<String> told) {
        return new SdkInitManagerBase.SdkInitListener() {
            @Override
            public void onInitSucceed(Object data) {
                told.add(name + " " + data);
            }

            @Override
            public void onInitFail(Object data) {
                told.add(name + " failed " + data);
            }
        };
    }
}
