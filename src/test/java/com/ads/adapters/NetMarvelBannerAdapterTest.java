/*
 * Checks the banner adapter under Robolectric by driving it the way the host does and reading back
 * what reaches the host listener and the root layout. A helper builds the adapter from a platform
 * config, optionally starts a bid, and requests an ad, repeating the request once if the SDK was
 * not yet up. Each listener callback appends a short string to one list, so a test asserts both
 * which callbacks fired and in what order. A plain banner is added to the root and shown as soon
 * as it loads. A bidding banner only reports its price and waits for startShowAd.
 */
package com.ads.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.net.api.NetBannerView;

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
import listener.BannerAdEventListener;
import sdk.core.ads.AdInfo;

@RunWith(RobolectricTestRunner.class)
public class NetMarvelBannerAdapterTest {
    /**
     * JUnit builds a new test instance per method, so each test gets its own activity, root layout
     * and event list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RelativeLayout root = new RelativeLayout(activity);
    private final List<String> events = new ArrayList<>();

    private final BannerAdEventListener hostListener = new BannerAdEventListener() {
        // The price is appended as a double, so a plain load records "success 0.0".
        @Override public void onReceiveAdSuccess(double price, int subPlat, int parentId) { events.add("success " + price); }
        @Override public void onReceiveAdFailed(String error) { events.add("failed " + error); }
        @Override public void onShowAd() { events.add("show"); }
        @Override public void onClickAd() { events.add("click"); }
        @Override public void onCloseAd() { events.add("close"); }
        @Override public void onBidRequest(String biddingServerId, BidRequest request) { events.add("bid request"); }
        @Override public void onBidPrice(double price) { events.add("bid price " + price); }
        @Override public void onDisplayWinner(boolean isWin, String nurl, String lurl, double price, String winner) { events.add("winner"); }
        @Override public void onBidPriceRequest(int platformId, int adzPlat, String virId, int subPlat, int parentId) { events.add("price request"); }
    };

    /** The host's request; the first one before the SDK is up only starts init, so the host asks again. */
    private NetMarvelBannerAdapter requestedBanner(int platId, boolean bid) {
        activity.setContentView(root);
        AdPlatformConfig platConfig = new AdPlatformConfig();
        platConfig.platId = platId;
        platConfig.adIdVals = "app-1,unused,banner-1";
        NetMarvelBannerAdapter banner = new NetMarvelBannerAdapter(root, activity, platConfig, new AdCallback(), hostListener);
        if (bid) {
            banner.startBid();
        }
        // A false return means the request only started SDK init; idling the main looper lets init
        // finish, after which the same request must be accepted.
        if (!banner.handle(5000)) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(NetMarvelInitManager.getInstance().isInit());
            assertTrue(banner.handle(5000));
        }
        // Load and show callbacks are posted to the main looper, so they only reach the event list
        // after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        return banner;
    }

    @Test
    public void loadedBannerLandsInRootAndShows() {
        NetMarvelBannerAdapter banner = requestedBanner(NetMarvelBannerAdapter.ADPLAT_ID, false);
        assertEquals(1, root.getChildCount());
        assertTrue(root.getChildAt(0) instanceof NetBannerView);
        assertEquals(Arrays.asList("success 0.0", "show"), events);
        // finish takes the banner view out of the root, leaving it empty.
        banner.finish();
        assertEquals(0, root.getChildCount());
        // The host requests the banner again.
        events.clear();
        // The same adapter must accept a new request after finish and report the same two events
        // again.
        assertTrue(banner.handle(5000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("success 0.0", "show"), events);
    }

    @Test
    public void biddingBannerReportsPriceOverThousandAndShowsOnStartShow() {
        // A served eCPM of 1500 comes back as a price of 1.5, the eCPM divided by a thousand.
        AdInfo.servedEcpm = 1500;
        NetMarvelBannerAdapter banner = requestedBanner(NetMarvelBannerAdapter.ADPLAT_C2S_ID, true);
        assertEquals(Arrays.asList("success 1.5"), events);
        // A bidding banner reports success without adding anything to the root until it is told to
        // show.
        assertEquals(0, root.getChildCount());

        banner.startShowAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(root.getChildAt(0) instanceof NetBannerView);
        assertEquals(Arrays.asList("success 1.5", "show"), events);
    }
}
