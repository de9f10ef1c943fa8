/*
 * Drives the reward-video ad and the interstitial through load and show under Robolectric,
 * recording every listener callback as a short string in events so a whole callback sequence is
 * checked with one list comparison. Callbacks posted to the main looper appear only after the
 * looper is idled, so each load or show that should produce posted callbacks is followed by idle
 * before the list is read.
 */
package com.net.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdk.core.ads.AdInfo;

@RunWith(RobolectricTestRunner.class)
public class NetRewardVideoAdTest {
    /**
     * JUnit builds a new instance for every test, so each test gets its own activity and an empty
     * events list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    /**
     * Failure callbacks append the error message as well, so the tests also pin the exact text,
     * such as "ad is not ready".
     */
    private final NetRewardVideoAdListener rewardListener = new NetRewardVideoAdListener() {
        @Override public void onRewardedVideoAdLoaded() { events.add("loaded"); }
        @Override public void onRewardedVideoAdFailed(NetAdError e) { events.add("failed " + e.getErrorMsg()); }
        @Override public void onRewardedVideoAdPlayStart() { events.add("start"); }
        @Override public void onRewardedVideoAdPlayEnd() { events.add("end"); }
        @Override public void onRewardedVideoAdPlayFailed(NetAdError e) { events.add("play failed " + e.getErrorMsg()); }
        @Override public void onReward() { events.add("reward"); }
        @Override public void onRewardedVideoAdClosed() { events.add("closed"); }
        @Override public void onRewardedVideoAdPlayClicked() { events.add("clicked"); }
    };

    @Test
    public void loadsShowsAndRewardsOnlyAfterPlayEnd() {
        // servedEcpm is static and set before loading; the loaded ad is expected to report exactly
        // that value (delta 0), while an ad that never loaded reports 0.
        AdInfo.servedEcpm = 2500;
        NetRewardVideoAd ad = new NetRewardVideoAd(activity, "reward-1");
        ad.setMNRewardVideoAdListener(rewardListener);
        ad.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded"), events);
        assertEquals(2500, ad.getEcpm(), 0);

        ad.showAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Reward must come strictly after end, and closed last; a reward before play end would
        // change this order and fail the check.
        assertEquals(Arrays.asList("loaded", "start", "end", "reward", "closed"), events);
    }

    @Test
    public void showBeforeReadyReportsNotReady() {
        NetRewardVideoAd reward = new NetRewardVideoAd(activity, "reward-1");
        reward.setMNRewardVideoAdListener(rewardListener);
        assertEquals(0, reward.getEcpm(), 0);
        // No idle is needed here because the reward ad's not-ready failure is already recorded
        // when showAd returns; the interstitial's failure only shows up after the looper runs, and
        // arrives through its load-fail callback rather than the video-error one.
        reward.showAd(activity);
        assertEquals(Arrays.asList("play failed ad is not ready"), events);

        NetInterstitialAd interstitial = new NetInterstitialAd(activity, "ins-1");
        interstitial.setNMInterstitialAdListener(new NetInterstitialAdListener() {
            @Override public void onInterstitialAdLoaded() { events.add("ins loaded"); }
            @Override public void onInterstitialAdLoadFail(NetAdError e) { events.add("ins load fail " + e.getErrorMsg()); }
            @Override public void onInterstitialAdShow() { events.add("ins show"); }
            @Override public void onInterstitialAdVideoStart() { events.add("ins start"); }
            @Override public void onInterstitialAdVideoEnd() { events.add("ins end"); }
            @Override public void onInterstitialAdVideoError(NetAdError e) { events.add("ins video error"); }
            @Override public void onInterstitialAdClicked() { events.add("ins clicked"); }
            @Override public void onInterstitialAdClose() { events.add("ins close"); }
        });
        assertEquals(0, interstitial.getEcpm(), 0);
        interstitial.showAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("play failed ad is not ready", "ins load fail ad is not ready"), events);
    }
}
