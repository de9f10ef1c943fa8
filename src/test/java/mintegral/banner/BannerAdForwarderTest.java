/*
 * Drives BannerAdForwarder with Mintegral banner callbacks under Robolectric and checks three
 * outputs. The first is the AdMob mediation listener calls, recorded as short strings in events.
 * The second is the banner view's visibility. The third is the report lines logged under the
 * ReportManager tag, read back through ShadowLog. Each test builds its own forwarder on the shared
 * activity, banner view, adapter and ids.
 */
package mintegral.banner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BannerAdForwarderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final MBBannerView bannerView = new MBBannerView(activity);
    private final MediationBannerAdapter adapter = new MediationBannerAdapter() { };
    private final MBridgeIds ids = new MBridgeIds("placement-1", "unit-1");
    private final List<String> events = new ArrayList<>();

    private final MediationBannerListener listener = new MediationBannerListener() {
        // Comparing by reference records "?" if the forwarder hands the listener any adapter other
        // than the one it was built with, so the expected list also proves the adapter is passed
        // through unchanged.
        @Override public void onAdLoaded(MediationBannerAdapter a) { events.add(a == adapter ? "loaded" : "?"); }
        @Override public void onAdFailedToLoad(MediationBannerAdapter a, int code) { events.add("failed " + code); }
        @Override public void onAdClicked(MediationBannerAdapter a) { events.add("clicked"); }
        @Override public void onAdLeftApplication(MediationBannerAdapter a) { events.add("left"); }
        @Override public void onAdOpened(MediationBannerAdapter a) { events.add("opened"); }
        @Override public void onAdClosed(MediationBannerAdapter a) { events.add("closed"); }
    };

    /**
     * Keeps only the message text of entries under the ReportManager tag, in logging order, so the
     * assertions compare exactly the report lines the forwarder wrote.
     */
    private List<String> reports() {
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReportManager")) {
            reports.add(item.msg);
        }
        return reports;
    }

    @Test
    public void forwardsBannerEventsToTheListener() {
        // Starting from GONE lets the visibility check below show that the forwarder made the
        // banner VISIBLE during these calls.
        bannerView.setVisibility(View.GONE);
        BannerAdForwarder forwarder = new BannerAdForwarder(listener, bannerView, adapter, "unit-1");
        forwarder.onLoadSuccessed(ids);
        forwarder.onClick(ids);
        forwarder.showFullScreen(ids);
        forwarder.closeFullScreen(ids);
        // Whatever the message, the listener is expected to get code 3 and the report to carry
        // code 0.
        forwarder.onLoadFailed(ids, "no fill");

        // No "left" entry is expected, so a click reaches onAdClicked only and not
        // onAdLeftApplication.
        assertEquals(Arrays.asList("loaded", "clicked", "opened", "closed", "failed 3"), events);
        assertEquals(View.VISIBLE, bannerView.getVisibility());
        // showFullScreen and closeFullScreen are expected to write no report line; only load
        // success, click and load failure do.
        assertEquals(Arrays.asList("request success, adUnitId = unit-1", "click, adUnitId = unit-1",
                "request error, adUnitId = unit-1, code = 0, msg = no fill"), reports());
    }

    @Test
    public void reportsImpressionsWithNoListener() {
        // A null listener must not make any of the callbacks below throw.
        BannerAdForwarder forwarder = new BannerAdForwarder(null, bannerView, adapter, "unit-1");
        forwarder.onLoadSuccessed(ids);
        forwarder.onLogImpression(ids);
        // With no listener, the load success is expected to leave no report line; only the
        // impression, logged as "show", appears.
        assertEquals(Arrays.asList("show, adUnitId = unit-1"), reports());
    }
}
