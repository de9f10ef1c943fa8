/*
 * Robolectric tests of interstitial, splash and hot splash adapters against AdHost. Most go
 * through assertLoadsAndShows: request until accepted, check that exactly one success arrived and
 * the adapter reports loaded, then show and check that show and close follow within the same idle.
 * Two tests start the SDK first and so need no retry, the bid-driven overlay is walked view by
 * view, and the last test checks that missing or empty ids start nothing.
 */
package com.ads.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bidding.BidResult;

/** Interstitials and splashes: each requests, reports success, shows, and reports show then close. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenAdaptersTest {
    private final AdHost host = new AdHost();

    private void assertLoadsAndShows(BooleanSupplier handle, BooleanSupplier isLoaded, Runnable startShowAd) {
        // The handle step is tried a second time when the first only started init.
        assertTrue(AdHost.untilInit(handle));
        // Only success so far: loading must not show the ad.
        assertEquals(Arrays.asList("success"), host.events);
        assertTrue(isLoaded.getAsBoolean());
        startShowAd.run();
        AdHost.idle();
        // Show and close both arrive during the one idle after startShowAd.
        assertEquals(Arrays.asList("success", "show", "close"), host.events);
    }

    @Test
    public void vungleInterstitialLoadsAndShows() {
        VungleInterstitial ad = new VungleInterstitial(host.activity, host.config(111, "app-1,inter-1"), host.adz, host);
        assertLoadsAndShows(() -> ad.handle(5000), ad::isLoaded, ad::startShowAd);
    }

    @Test
    public void inMobiInterstitialLoadsAndShows() {
        InMobiInterstitialAdapter ad = new InMobiInterstitialAdapter(host.activity, host.config(106, "account-1,106123"), host.adz, host);
        assertLoadsAndShows(() -> ad.handle(5000), ad::isLoaded, ad::startShowAd);
        // The host is done with the shown ad and requests the next one.
        ad.finish();
        host.events.clear();
        assertLoadsAndShows(() -> ad.handle(5000), ad::isLoaded, ad::startShowAd);
    }

    @Test
    public void vungleHotSplashLoadsAndShows() {
        VungleSplashAdapter ad = new VungleSplashAdapter(host.root, host.activity, host.config(111, "app-1,splash-1"), host.adz, host);
        assertLoadsAndShows(() -> ad.handle(5000), ad::isLoaded, ad::startShowAd);
    }

    @Test
    public void pangleHotSplashLoadsAndShows() {
        TTHotSplashAdapter ad = new TTHotSplashAdapter(host.root, host.activity, host.config(635, "app-1,open-1"), host.adz, host);
        assertLoadsAndShows(() -> ad.handle(5000), ad::isLoaded, ad::startShowAd);
    }

    @Test
    public void pangleSplashShowsAsSoonAsItLoadsOnTheSdkTheAppStarted() {
        // The SDK is started through the app-level entry and idled so its init is done before the
        // adapter exists.
        new AdsSdkAdapter().initAdsSdk(host.activity.getApplication(), "app-1");
        AdHost.idle();
        TTSplashAdapter ad = new TTSplashAdapter(host.root, host.activity, host.config(635, "app-1,open-1"), host.adz, host);
        // No untilInit: the SDK is already up, so the first request is accepted.
        assertTrue(ad.handle(5000));
        AdHost.idle();
        // There is no startShowAd call: this splash shows itself once it loads and closes within
        // the same idle.
        assertEquals(Arrays.asList("success", "show", "close"), host.events);
    }

    @Test
    public void algoriXBidsThenShowsTheBidsMarkupInAnOverlayThatItsCloseButtonRemoves() {
        AlgoriXS2SInterBanner ad = new AlgoriXS2SInterBanner(host.activity, host.config(226, "app-1,inter-1"), host.adz, host);
        // With no bid yet there is nothing to load, so handle refuses.
        assertFalse(ad.handle(5000));
        ad.startBid();
        // The bid request is recorded at once, with no idle needed.
        assertEquals("inter-1", host.bidRequest.placementId);
        // The markup arrives with backslash-escaped quotes, and the WebView must get it with the
        // backslashes removed.
        ad.onBidResult(new BidResult(2.5, "<a href=\\\"https://example.com\\\">ad</a>", "", "", ""));
        // With a bid result in hand, the request is accepted.
        assertTrue(ad.handle(5000));
        AdHost.idle();
        ad.startShowAd();
        AdHost.idle();
        ViewGroup content = host.activity.findViewById(android.R.id.content);
        // Content child 0 is the host's root and child 1 the overlay; the overlay's first child
        // holds the WebView at 0 and the close control at 1.
        ViewGroup container = (ViewGroup) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        WebView webView = (WebView) container.getChildAt(0);
        assertEquals("<a href=\"https://example.com\">ad</a>", shadowOf(webView).getLastLoadDataWithBaseURL().data);
        // Robolectric's WebView renders nothing: the page's finish comes as the browser engine's would.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
        // A click on the container's second child must remove the whole overlay, leaving only
        // root.
        container.getChildAt(1).performClick();
        assertEquals(1, content.getChildCount());
        // The whole run in order: a bid request to server "39", the bid price, then success, show
        // and close.
        assertEquals(Arrays.asList("bid request 39", "bid 2.5", "success", "show", "close"), host.events);
    }

    @Test
    public void badIdsStartNoRequest() {
        // Each adapter gets a single id or an empty first id and must refuse with false.
        assertFalse(new VungleInterstitial(host.activity, host.config(111, "app-1"), host.adz, host).handle(5000));
        assertFalse(new VungleInterstitial(host.activity, host.config(111, ",inter-1"), host.adz, host).handle(5000));
        assertFalse(new InMobiInterstitialAdapter(host.activity, host.config(106, "account-1"), host.adz, host).handle(5000));
        assertFalse(new VungleSplashAdapter(host.root, host.activity, host.config(111, "app-1"), host.adz, host).handle(5000));
        assertFalse(new VungleSplashAdapter(host.root, host.activity, host.config(111, ",splash-1"), host.adz, host).handle(5000));
        assertFalse(new TTHotSplashAdapter(host.root, host.activity, host.config(635, "app-1"), host.adz, host).handle(5000));
        assertFalse(new TTHotSplashAdapter(host.root, host.activity, host.config(635, ",open-1"), host.adz, host).handle(5000));
        assertFalse(new TTSplashAdapter(host.root, host.activity, host.config(635, "app-1"), host.adz, host).handle(5000));
        assertFalse(new TTSplashAdapter(host.root, host.activity, host.config(635, ",open-1"), host.adz, host).handle(5000));
        // Ten seconds on the clock let any queued timeout fire, and none may report anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Collections.emptyList(), host.events);
    }
}
