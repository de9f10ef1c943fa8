/*
 * Plays the mediation host for the adapter tests: every callback an adapter makes goes into events
 * as a short string, and the tests compare that list with the sequence they expect. idle runs
 * main-looper tasks that are already due, untilInit repeats a host step once when the first call
 * only began the SDK's init, and bid does the same for a bid start. bidRequest keeps the last
 * request so its fields can be checked.
 */
package com.ads.adapters;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.common.common.UserAppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import bidding.BidRequest;
import config.AdCallback;
import config.AdPlatformConfig;
import listener.AdListener;
import listener.BannerAdEventListener;
import listener.HotSplashAdEventListener;
import listener.SplashAdEventListener;
import listener.VideoAdListener;

/**
 * The mediation host's side of the adapter tests: a shown Activity whose content is the banners' root,
 * the adz config, and one listener of every kind that records the callbacks in order.
 */
final class AdHost implements VideoAdListener, AdListener, BannerAdEventListener, SplashAdEventListener, HotSplashAdEventListener {
    /**
     * setup() takes the activity through create, start and resume, so adapters get a visible
     * activity.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final RelativeLayout root = new RelativeLayout(activity);
    final AdCallback adz = new AdCallback();
    final List<String> events = new ArrayList<>();
    BidRequest bidRequest;

    AdHost() {
        activity.setContentView(root);
        UserAppHelper.getInstance().setMainAct(activity);
    }

    /**
     * Only platId and adIdVals are set; adzPlat stays 0 and admobPlatVirIds null unless a test
     * sets them.
     */
    AdPlatformConfig config(int platId, String adIdVals) {
        AdPlatformConfig config = new AdPlatformConfig();
        config.platId = platId;
        config.adIdVals = adIdVals;
        return config;
    }

    static void idle() {
        // Runs only the tasks due now; delayed ones such as timeouts stay queued until a test
        // moves the clock with idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs a host step and lets the answers arrive; when the SDK's init was not done, the first step
     * only started it, and the host repeats the step once. Returns the last step's result.
     */
    static boolean untilInit(BooleanSupplier step) {
        boolean done = step.getAsBoolean();
        idle();
        // Example: handle returns false because it only started init, idle lets init finish, and
        // the second handle returns true.
        if (!done) {
            done = step.getAsBoolean();
            idle();
        }
        return done;
    }

    /** The host's startBid, repeated once when the first one only started the SDK's init. */
    void bid(Runnable startBid) {
        untilInit(() -> {
            startBid.run();
            idle();
            // Any recorded event means the bid got an answer; an empty list means the start only
            // began init.
            return !events.isEmpty();
        });
    }

    @Override public void onReceiveAdSuccess(double price) { events.add("success " + price); }
    @Override public void onReceiveAdSuccess() { events.add("success"); }
    @Override public void onReceiveAdSuccess(double price, int subPlat, int parentId) {
        // Example: price 1.0, subPlat 73 and parentId 128 give "success 1.0 via 73/128"; subPlat 0
        // gives just "success 1.0".
        events.add("success " + price + (subPlat == 0 ? "" : " via " + subPlat + "/" + parentId));
    }
    @Override public void onReceiveAdFailed(String error) { events.add("failed " + error); }
    @Override public void onVideoStarted() { events.add("started"); }
    @Override public void onVideoCompleted() { events.add("completed"); }
    @Override public void onVideoRewarded(String reward) { events.add("rewarded"); }
    @Override public void onShowAdError(int code, String message) { events.add("show error " + code); }
    @Override public void onShowAd() { events.add("show"); }
    @Override public void onClickAd() { events.add("click"); }
    @Override public void onCloseAd() { events.add("close"); }
    @Override public void onBidRequest(String biddingServerId, BidRequest request) {
        bidRequest = request;
        // String concatenation records a null server id as "bid request null".
        events.add("bid request " + biddingServerId);
    }
    @Override public void onBidPrice(double price) { events.add("bid " + price); }
    @Override public void onDisplayWinner(boolean isWin, String nurl, String lurl, double price, String winner) {
        events.add("winner " + isWin);
    }
    @Override public void onBidPriceRequest(int platformId, int adzPlat, String virId, int subPlat, int parentId) {
        events.add("price request " + platformId);
    }
}
