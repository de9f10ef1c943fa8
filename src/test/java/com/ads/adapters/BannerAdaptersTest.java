/*
 * Robolectric tests of the banner adapters against AdHost. Each adapter gets a config whose
 * comma-separated adIdVals it splits, is asked to load with handle and is then shown; the test
 * checks what lands in the host's root layout and which callbacks arrive, in what order. Bidding
 * adapters are first driven through startBid and, for server bids, a BidResult the test hands
 * back. The last test gives each adapter too few or empty ids and checks that nothing happens at
 * all, even after ten seconds of queued timeouts.
 */
package com.ads.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.chartboost.heliumsdk.HeliumSdk;
import com.chartboost.heliumsdk.ad.HeliumBannerAd;
import com.inmobi.ads.InMobiBanner;
import com.jh.view.BannerAdView;
import com.my.target.ads.MyTargetView;
import com.unity3d.services.banners.BannerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bidding.BidResult;
import config.AdPlatformConfig;
import gson.config.bean.local.VirIds;

@RunWith(RobolectricTestRunner.class)
public class BannerAdaptersTest {
    private final AdHost host = new AdHost();

    /** The host requests the banner: it lands alone in rootView and reports success, then show. */
    private void assertLandsInRoot(BannerAdapterBase banner, Class<?> adView, String success) {
        // The request must end up accepted, even if the first try only started the SDK's init.
        assertTrue(AdHost.untilInit(() -> banner.handle(5000)));
        banner.startShowAd();
        AdHost.idle();
        // Exactly one child: the banner view is added once and root holds nothing else.
        assertEquals(1, host.root.getChildCount());
        assertTrue(adView.isInstance(host.root.getChildAt(0)));
        // Exactly these two events, in this order, with no bid or failure between them.
        assertEquals(Arrays.asList(success, "show"), host.events);
    }

    /** Then the host is done with the banner and requests it again: it lands as before. */
    private void assertLandsAgainAfterFinish(BannerAdapterBase banner, Class<?> adView, String success) {
        assertLandsInRoot(banner, adView, success);
        // finish and idle must take the first banner view out of root, or the second round would
        // find two children.
        banner.finish();
        AdHost.idle();
        // Cleared so that the second round's events are compared on their own.
        host.events.clear();
        assertLandsInRoot(banner, adView, success);
    }

    @Test
    public void unityBannerLandsInRoot() {
        assertLandsAgainAfterFinish(new UnityBannerAdapter(host.root, host.activity, host.config(642, "game-1,banner-1"), host.adz, host), BannerView.class, "success 0.0");
    }

    @Test
    public void myTargetBannerLandsInRoot() {
        assertLandsAgainAfterFinish(new MyTargetBannerAdapter(host.root, host.activity, host.config(726, "x,1234"), host.adz, host), MyTargetView.class, "success 0.0");
    }

    @Test
    public void heliumBannerReportsThePriceAndPartnerItWasCachedWith() {
        VirIds partner = new VirIds();
        partner.name = "chartboost";
        partner.platformId = 731;
        partner.virId = "partner-1";
        AdPlatformConfig config = host.config(128, "app-1,sig-1,placement-1");
        // With a partner listed, the adapter asks for that partner's price, and the price request
        // must name the partner's platformId 731.
        config.admobPlatVirIds = Collections.singletonList(partner);
        // The zone lists the same config object that the adapter is given.
        host.adz.adPlatConfigs = Collections.singletonList(config);
        HeliumBanner banner = new HeliumBanner(host.root, host.activity, config, host.adz, host);
        assertTrue(AdHost.untilInit(() -> banner.handle(5000)));
        // Expected order: the price request for 731, then a load success with price 1.0 reported
        // via 73/128.
        assertEquals(Arrays.asList("price request 731", "success 1.0 via 73/128"), host.events);
        // The adapter writes the partner's virId over the config's ids, so the caller's config
        // object changes.
        assertEquals("partner-1", config.adIdVals);
        host.events.clear();

        // Showing after the load reports only show, since the earlier events were cleared.
        banner.startShowAd();
        AdHost.idle();
        assertTrue(host.root.getChildAt(0) instanceof HeliumBannerAd);
        assertEquals(Arrays.asList("show"), host.events);
    }

    @Test
    public void heliumBannerReportsALoadThatWasNotCachedAsAFailure() throws Exception {
        // The SDK's init is finished ahead of time, so the request below needs no second try.
        ChartboostInitManager.getInstance().initHeliumSDK(host.activity, "app-1", "sig-1");
        AdHost.idle();
        HeliumBanner banner = new HeliumBanner(host.root, host.activity, host.config(128, "app-1,sig-1,placement-1"), host.adz, host);
        // handle only queues the load; nothing runs until the next idle.
        assertTrue(banner.handle(5000));
        // The SDK is no longer started when the load runs, so the ad is not cached.
        Field started = HeliumSdk.class.getDeclaredField("started");
        started.setAccessible(true);
        // started is a static field, so setting it by reflection affects every user of HeliumSdk.
        started.set(null, false);
        try {
            AdHost.idle();
        } finally {
            // Restored in finally, so an exception from idle cannot leave the static flag false.
            started.set(null, true);
        }
        // The failure must be the only event: no success and no show.
        assertEquals(Arrays.asList("failed no ad: SDK not started or placement empty"), host.events);
    }

    @Test
    public void inMobiBannerBidsOverAThousandThenLoadsIntoRoot() {
        InMobiC2SBannerAdapter banner = new InMobiC2SBannerAdapter(host.root, host.activity, host.config(850, "account-1,850123"), host.adz, host);
        // For this client-side bid the price comes back directly as 1.5, and no bid request goes
        // through the host.
        host.bid(banner::startBid);
        assertEquals(Arrays.asList("bid 1.5"), host.events);
        host.events.clear();
        // The load after the bid reports price 0.0, not the bid's 1.5.
        assertLandsInRoot(banner, ViewGroup.class, "success 0.0");
        // The InMobiBanner sits inside a wrapping ViewGroup, one level below root.
        assertTrue(((ViewGroup) host.root.getChildAt(0)).getChildAt(0) instanceof InMobiBanner);
    }

    @Test
    public void mintegralNativeBannerBidsThenRendersTheBidIntoRoot() {
        MintegralS2SNativeBannerAdapter banner = new MintegralS2SNativeBannerAdapter(host.root, host.activity, host.config(136, "app-1,key-1,unit-1"), host.adz, host);
        host.bid(banner::startBid);
        // A server bid: instead of a price, the adapter gives the host a request for bidding
        // server "15".
        assertEquals(Arrays.asList("bid request 15"), host.events);
        // The request's placement is the third id of "app-1,key-1,unit-1".
        assertEquals("unit-1", host.bidRequest.placementId);
        host.events.clear();
        // The test answers with a BidResult, and its first argument, 3.0, comes back through
        // onBidPrice.
        banner.onBidResult(new BidResult(3.0, null, "payload-1", "nurl", "lurl"));
        assertEquals(Arrays.asList("bid 3.0"), host.events);
        host.events.clear();
        // Rendering the bid gives a BannerAdView, and its success still reports 0.0.
        assertLandsInRoot(banner, BannerAdView.class, "success 0.0");
    }

    @Test
    public void facebookBannerBidsThenRendersTheBidIntoRoot() {
        FacebookBannerAdapter banner = new FacebookBannerAdapter(host.root, host.activity, host.config(854, "111_222,x"), host.adz, host);
        host.bid(banner::startBid);
        // The server id is null, so the request's bidName names the bidder.
        assertEquals(Arrays.asList("bid request null"), host.events);
        // bidName is "facebook_" followed by the platId 854.
        assertEquals("facebook_854", host.bidRequest.bidName);
        // appId is the part of the first id "111_222" before the underscore.
        assertEquals("111", host.bidRequest.appId);
        host.events.clear();
        // As with the server bid above, the price 2.0 comes back through onBidPrice.
        banner.onBidResult(new BidResult(2.0, null, "payload-1", "nurl", "lurl"));
        assertEquals(Arrays.asList("bid 2.0"), host.events);
        host.events.clear();
        assertLandsInRoot(banner, BannerAdView.class, "success 0.0");
    }

    @Test
    public void badIdsStartNoRequestAndNoBid() {
        // One id where two are needed: handle refuses at once with false.
        assertFalse(new UnityBannerAdapter(host.root, host.activity, host.config(642, "game-1"), host.adz, host).handle(5000));
        assertFalse(new MyTargetBannerAdapter(host.root, host.activity, host.config(726, "x"), host.adz, host).handle(5000));
        assertFalse(new HeliumBanner(host.root, host.activity, host.config(128, "app-1,sig-1"), host.adz, host).handle(5000));
        // An empty middle id counts as missing, even though three ids are present.
        assertFalse(new HeliumBanner(host.root, host.activity, host.config(128, "app-1,,placement-1"), host.adz, host).handle(5000));
        MintegralS2SNativeBannerAdapter mintegral = new MintegralS2SNativeBannerAdapter(host.root, host.activity, host.config(136, "app-1,key-1"), host.adz, host);
        // With only two ids, startBid must send no request, and handle still returns false.
        mintegral.startBid();
        assertFalse(mintegral.handle(5000));
        // An empty first id is refused as well.
        assertFalse(new MintegralS2SNativeBannerAdapter(host.root, host.activity, host.config(136, ",key-1,unit-1"), host.adz, host).handle(5000));
        // These one-id bids must send nothing; only the event check below would catch a stray
        // callback.
        new InMobiC2SBannerAdapter(host.root, host.activity, host.config(850, "account-1"), host.adz, host).startBid();
        new FacebookBannerAdapter(host.root, host.activity, host.config(854, "111_222"), host.adz, host).startBid();
        // idleFor moves the clock ten seconds, so any queued timeout would fire and show up as a
        // failure event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // No callbacks and no views: bad ids are dropped silently, not reported as failures.
        assertEquals(Collections.emptyList(), host.events);
        assertEquals(0, host.root.getChildCount());
    }
}
