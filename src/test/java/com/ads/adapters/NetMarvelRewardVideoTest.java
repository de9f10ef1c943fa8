/*
 * Checks the reward video adapter by requesting a video, playing it and requesting again, with
 * each host listener callback recorded as a string in one list. A helper builds the adapter from a
 * comma-separated id string, so each test can pick valid or malformed ids. The first test follows
 * a whole cycle: load, full play, finish, and a second load on the same adapter. The second test
 * confirms that malformed ids start nothing at all.
 */
package com.ads.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bidding.BidRequest;
import config.AdCallback;
import config.AdPlatformConfig;
import listener.VideoAdListener;

@RunWith(RobolectricTestRunner.class)
public class NetMarvelRewardVideoTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    private final VideoAdListener hostListener = new VideoAdListener() {
        @Override public void onReceiveAdSuccess(double price) { events.add("success " + price); }
        @Override public void onReceiveAdFailed(String error) { events.add("failed " + error); }
        @Override public void onVideoStarted() { events.add("started"); }
        @Override public void onVideoCompleted() { events.add("completed"); }
        @Override public void onVideoRewarded(String reward) { events.add("rewarded"); }
        @Override public void onShowAdError(int code, String message) { events.add("show error " + message); }
        @Override public void onClickAd() { events.add("click"); }
        @Override public void onCloseAd() { events.add("closed"); }
        @Override public void onBidRequest(String biddingServerId, BidRequest request) { events.add("bid request"); }
        @Override public void onBidPrice(double price) { events.add("bid price " + price); }
        @Override public void onDisplayWinner(boolean isWin, String nurl, String lurl, double price, String winner) { events.add("winner"); }
    };

    /**
     * Every adapter gets the same platform id and the test's activity and listener; only the id
     * string varies.
     */
    private NetMarvelRewardVideo adapter(String adIdVals) {
        AdPlatformConfig platConfig = new AdPlatformConfig();
        platConfig.platId = NetMarvelRewardVideo.ADPLAT_ID;
        platConfig.adIdVals = adIdVals;
        return new NetMarvelRewardVideo(activity, platConfig, new AdCallback(), hostListener);
    }

    @Test
    public void requestsAndShowsThroughTheWrapper() {
        NetMarvelRewardVideo video = adapter("app-1,unused,reward-1");
        // handle returning true means a request started; the success event only arrives after the
        // main looper is idled.
        assertTrue(video.handle(5000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("success 0.0"), events);
        assertTrue(video.isLoaded());

        video.startShowAd();
        shadowOf(Looper.getMainLooper()).idle();
        // A full play reports started, rewarded and completed in that order, then closed.
        assertEquals(Arrays.asList("success 0.0", "started", "rewarded", "completed", "closed"), events);
        video.finish();
        // finish drops the loaded video, so isLoaded is false until the next request loads one.
        assertFalse(video.isLoaded());
        // The host requests the next video.
        events.clear();
        assertTrue(video.handle(5000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("success 0.0"), events);
    }

    @Test
    public void badIdsStartNoRequest() {
        // Two ids instead of three, or an empty first id, make handle refuse the request.
        assertFalse(adapter("app-1,reward-1").handle(5000));
        assertFalse(adapter(",unused,reward-1").handle(5000));
        // Ten seconds of idling would let any delayed or timeout callback fire; none may reach the
        // listener, not even a failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(new ArrayList<String>(), events);
    }
}
