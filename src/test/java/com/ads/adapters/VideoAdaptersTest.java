/*
 * Drives each video adapter through a load and a full play, with one AdHost serving as the
 * activity, the config source and the listener whose events are compared. A shared helper requests
 * the video through AdHost.untilInit, expects exactly one success event, then shows the video and
 * expects the whole play sequence. Bidding adapters first run their bid through host.bid and
 * report a bid price before they load. The last test feeds malformed id strings to each adapter
 * and expects no event at all.
 */
package com.ads.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bidding.BidResult;

@RunWith(RobolectricTestRunner.class)
public class VideoAdaptersTest {
    /**
     * A new host per test instance keeps each test's event list separate.
     */
    private final AdHost host = new AdHost();

    /** The host requests the video, and shows it once loaded: the adapter reports a whole play. */
    private void assertLoadsAndPlays(AdPlatformAdapterBase video, String success) {
        // The request is passed as a lambda so it can be repeated until the SDK is up; its final
        // result must be true.
        assertTrue(AdHost.untilInit(() -> video.handle(5000)));
        assertEquals(Arrays.asList(success), host.events);
        assertTrue(video.isLoaded());
        // The success event is cleared first so that only the play sequence is compared.
        host.events.clear();
        video.startShowAd();
        AdHost.idle();
        // These adapters report completed before rewarded, while the NetMarvel wrapper reports
        // rewarded first.
        assertEquals(Arrays.asList("started", "completed", "rewarded", "close"), host.events);
    }

    @Test
    public void unityVideoLoadsAndPlays() {
        assertLoadsAndPlays(new UnityInterstitialVideoAdapter(host.activity, host.config(244, "game-1,video-1"), host.adz, host), "success 0.0");
    }

    @Test
    public void vungleVideoLoadsAndPlays() {
        assertLoadsAndPlays(new VungleVideoAdapter(host.activity, host.config(111, "app-1,video-1"), host.adz, host), "success 0.0");
    }

    @Test
    public void mintegralVideoLoadsAndPlays() {
        // Mintegral takes three ids, so the two-id config in the bad-ids test is refused.
        assertLoadsAndPlays(new MintegralRewardVideo(host.activity, host.config(661, "app-1,key-1,unit-1"), host.adz, host), "success 0.0");
    }

    @Test
    public void pangleInterstitialVideoLoadsAndPlays() {
        assertLoadsAndPlays(new TTAdInterstitialToVideo(host.activity, host.config(245, "app-1,slot-1"), host.adz, host), "success 0.0");
    }

    @Test
    public void pubmaticVideoLoadsAndPlays() {
        // Pubmatic's middle id is numeric here; the bad-ids test shows that "p12" in that place is
        // refused.
        assertLoadsAndPlays(new PubmaticRewardVideoAdapter(host.activity, host.config(116, "app-1,1234,unit-1"), host.adz, host), "success 0.0");
    }

    @Test
    public void pangleBiddingVideoLoadsWithItsPrice() {
        TTAdInterstitialToVideo video = new TTAdInterstitialToVideo(host.activity, host.config(246, "app-1,slot-1"), host.adz, host);
        // Starting a bid before the request changes the reported load price from 0.0 to 1.2; this
        // config also uses 246 instead of 245.
        video.startBid();
        assertLoadsAndPlays(video, "success 1.2");
    }

    @Test
    public void vungleS2SBidsThenPlaysTheBidsMarkup() {
        VungleS2SRewardVideoAdapter video = new VungleS2SRewardVideoAdapter(host.activity, host.config(790, "app-1,bid-1"), host.adz, host);
        // The bid request carries the second id as its placement and a non-empty token.
        host.bid(video::startBid);
        assertEquals(Arrays.asList("bid request 7"), host.events);
        assertEquals("bid-1", host.bidRequest.placementId);
        assertFalse(host.bidRequest.token.isEmpty());
        host.events.clear();

        // A random markup makes each run's bid result unique; the price of 2.5 is reported as "bid
        // 2.5", and the later load still reports 0.0.
        video.onBidResult(new BidResult(2.5, null, "markup-" + UUID.randomUUID(), "nurl", "lurl"));
        assertEquals(Arrays.asList("bid 2.5"), host.events);
        host.events.clear();
        assertLoadsAndPlays(video, "success 0.0");
    }

    @Test
    public void inMobiC2SVideoBidsOverAThousandThenLoads() {
        InMobiC2sVideoAdapter video = new InMobiC2sVideoAdapter(host.activity, host.config(850, "account-1,850123"), host.adz, host);
        assertFalse(video.isLoaded());
        host.bid(video::startBid);
        // The bid alone produces a price event; the load that follows reports 0.0, as for a plain
        // load.
        assertEquals(Arrays.asList("bid 1.5"), host.events);
        host.events.clear();
        assertLoadsAndPlays(video, "success 0.0");
    }

    @Test
    public void amazonVideoBidsOverAThousandThenLoadsTheBid() {
        AmazonC2SVideoAdapter video = new AmazonC2SVideoAdapter(host.activity, host.config(872, "key-1,slot-1"), host.adz, host);
        host.bid(video::startBid);
        assertEquals(Arrays.asList("bid 2.0"), host.events);
        host.events.clear();
        assertLoadsAndPlays(video, "success 0.0");
    }

    @Test
    public void badIdsStartNoRequestAndNoBid() {
        // Refused cases: too few ids, an empty id, or a non-numeric middle id for Pubmatic; handle
        // must return false for each.
        assertFalse(new UnityInterstitialVideoAdapter(host.activity, host.config(244, "game-1"), host.adz, host).handle(5000));
        assertFalse(new UnityInterstitialVideoAdapter(host.activity, host.config(244, "game-1,,x"), host.adz, host).handle(5000));
        assertFalse(new VungleVideoAdapter(host.activity, host.config(111, "app-1"), host.adz, host).handle(5000));
        assertFalse(new VungleVideoAdapter(host.activity, host.config(111, ",video-1"), host.adz, host).handle(5000));
        assertFalse(new MintegralRewardVideo(host.activity, host.config(661, "app-1,key-1"), host.adz, host).handle(5000));
        assertFalse(new TTAdInterstitialToVideo(host.activity, host.config(245, "app-1"), host.adz, host).handle(5000));
        assertFalse(new TTAdInterstitialToVideo(host.activity, host.config(245, ",slot-1"), host.adz, host).handle(5000));
        assertFalse(new PubmaticRewardVideoAdapter(host.activity, host.config(116, "app-1,1234"), host.adz, host).handle(5000));
        assertFalse(new PubmaticRewardVideoAdapter(host.activity, host.config(116, ",1234,unit-1"), host.adz, host).handle(5000));
        assertFalse(new PubmaticRewardVideoAdapter(host.activity, host.config(116, "app-1,p12,unit-1"), host.adz, host).handle(5000));
        // A bidding adapter with only one id starts no bid, so neither host.bid nor any event is
        // needed.
        new VungleS2SRewardVideoAdapter(host.activity, host.config(790, "app-1"), host.adz, host).startBid();
        new AmazonC2SVideoAdapter(host.activity, host.config(872, "key-1"), host.adz, host).startBid();
        // Ten seconds of idling gives any delayed callback time to fire, yet the event list must
        // stay empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Collections.emptyList(), host.events);
    }
}
