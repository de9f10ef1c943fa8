/*
 * Runs every adapter in one table through the same host call sequence by reflection, so adding an
 * adapter needs only a new row. The init plug-ins are started first from that table; then play
 * builds each adapter's configs and a proxy listener, and step calls host methods by name,
 * draining the main looper after each so posted callbacks land before the next step. The proxy
 * records callback names for the final check and captures the bid request that answer turns into a
 * bid result. The activity, root layout and looper are shared by all adapters in the single test.
 */
package example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ads.adapters.*;
import com.common.common.UserAppHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdCallback;
import config.AdPlatformConfig;
import listener.AdListener;
import listener.BannerAdEventListener;
import listener.HotSplashAdEventListener;
import listener.SplashAdEventListener;
import listener.VideoAdListener;

/**
 * Start example of the ad half: plays the ad-mediation host under Robolectric. The app starts the
 * SDK-init plug-ins; then, for each adapter, the host builds its platform and zone configs and a
 * listener that prints every callback, bids where the adapter bids, requests the ad, shows it and
 * ends it. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsExample {
    /** An adapter the host serves: its class, platform id, ids in the order it reads them, and whether it bids. */
    record Ad(Class<?> type, int platId, String adIdVals, boolean bids) { }

    /**
     * Order matters: each plug-in is initialised with the ids of the first row whose platId it
     * covers, so moving a row above another with the same platId changes the ids a plug-in starts
     * with.
     */
    private static final List<Ad> ADS = List.of(
            // video
            new Ad(UnityInterstitialVideoAdapter.class, 244, "game-1,video-1", false),
            new Ad(VungleVideoAdapter.class, 111, "app-1,video-2", false),
            new Ad(VungleS2SRewardVideoAdapter.class, 790, "app-1,video-3", true),
            new Ad(InMobiC2sVideoAdapter.class, 850, "account-1,850001", true),
            new Ad(MintegralRewardVideo.class, 661, "app-1,key-1,video-5", false),
            new Ad(TTAdInterstitialToVideo.class, 246, "app-1,video-6", true),
            new Ad(PubmaticRewardVideoAdapter.class, 116, "app-1,1161,video-7", false),
            new Ad(AmazonC2SVideoAdapter.class, 872, "key-1,video-8", true),
            new Ad(NetMarvelRewardVideo.class, 207, "app-1,unused,video-9", false),
            // interstitial
            new Ad(VungleInterstitial.class, 111, "app-1,inter-1", false),
            new Ad(InMobiInterstitialAdapter.class, 106, "account-1,106002", false),
            new Ad(AlgoriXS2SInterBanner.class, 226, "app-1,inter-3", true),
            // banner
            new Ad(UnityBannerAdapter.class, 642, "game-1,banner-1", false),
            new Ad(InMobiC2SBannerAdapter.class, 850, "account-1,850003", true),
            new Ad(MintegralS2SNativeBannerAdapter.class, 136, "app-1,key-1,banner-4", true),
            new Ad(FacebookBannerAdapter.class, 854, "111_banner5,x", true),
            new Ad(HeliumBanner.class, 128, "app-1,sig-1,banner-6", false),
            new Ad(MyTargetBannerAdapter.class, 726, "x,7267", false),
            new Ad(NetMarvelBannerAdapter.class, 207, "app-1,unused,banner-8", false),
            // splash at app start, then hot splash (app back in front)
            new Ad(TTSplashAdapter.class, 635, "app-1,splash-1", false),
            new Ad(TTHotSplashAdapter.class, 635, "app-1,splash-2", false),
            new Ad(VungleSplashAdapter.class, 111, "app-1,splash-3", false));

    /** The SDK-init plug-ins the app starts at app start, each with the ids of a platform it covers (one that covers none here stays off). */
    private static final List<AdsSdkAdapterBase> PLUGINS = List.of(
            new AdsSdkAdapter(), new VunglePlatform(), new PlatformAdsInitAdapter(), new AdsSdkInitAdapter());

    /**
     * The proxy listener implements all of these, so whichever listener type an adapter's
     * constructor asks for, the same recording object fits.
     */
    private static final Class<?>[] LISTENERS = {VideoAdListener.class, AdListener.class,
            BannerAdEventListener.class, SplashAdEventListener.class, HotSplashAdEventListener.class};

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /** The game screen's container that banners and splashes go into. */
    private final RelativeLayout root = new RelativeLayout(activity);

    @Test
    public void playsEveryAdapter() throws Exception {
        // Setting root as content puts it under the decor view, which is where finishPages starts
        // its walk.
        activity.setContentView(root);
        UserAppHelper.getInstance().setMainAct(activity);
        for (AdsSdkAdapterBase plugin : PLUGINS) {
            // For example, a plug-in whose PLAT_IDS contain 111 takes the first row with platId
            // 111 and receives its adIdVals; a plug-in matching no row is never initialised.
            ADS.stream().filter(ad -> IntStream.of(plugin.getPLAT_IDS()).anyMatch(id -> id == ad.platId)).findFirst().ifPresent(ad -> {
                System.out.println("[app] " + plugin.getClass().getSimpleName() + ".initAdsSdk(" + ad.adIdVals + ")");
                plugin.initAdsSdk(activity.getApplication(), ad.adIdVals);
            });
        }
        // Lets anything the init calls posted run before the first adapter is played.
        idle();
        List<String> missed = new ArrayList<>();
        for (Ad ad : ADS) {
            List<String> heard = play(ad);
            // An adapter counts as missed unless it reported onReceiveAdSuccess and also onShowAd
            // or onVideoStarted; other callbacks do not matter here.
            if (!heard.contains("onReceiveAdSuccess") || !(heard.contains("onShowAd") || heard.contains("onVideoStarted"))) {
                missed.add(ad.type.getSimpleName() + " " + heard);
            }
        }
        // All adapters are played before failing, so the message lists every missed adapter with
        // the callbacks it did hear.
        assertTrue("no success and show from " + missed, missed.isEmpty());
    }

    /** The host's part for one adapter; returns the callbacks it heard, in order. */
    private List<String> play(Ad ad) throws Exception {
        String name = ad.type.getSimpleName();
        List<String> heard = new ArrayList<>();
        // A one-slot array because the listener lambda can only capture effectively final locals
        // yet must hand the request back.
        BidRequest[] bidRequest = new BidRequest[1];
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), LISTENERS, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                // Methods declared by Object, such as toString, equals and hashCode, are answered
                // by the adapter name string, so the proxy prints as that name and these calls are
                // not recorded.
                return method.invoke(name, args);
            }
            heard.add(method.getName());
            // A callback whose second argument is a BidRequest carries the adapter's bid; the last
            // one seen is kept for onBidResult.
            if (args != null && args.length > 1 && args[1] instanceof BidRequest request) {
                bidRequest[0] = request;
            }
            System.out.println("[" + name + "] " + method.getName() + text(args));
            return null;
        });
        AdPlatformConfig platConfig = new AdPlatformConfig();
        platConfig.platId = ad.platId;
        platConfig.adIdVals = ad.adIdVals;
        AdCallback adzConfig = new AdCallback();
        adzConfig.adzCode = name + "-zone";
        adzConfig.adPlatConfigs = List.of(platConfig);
        // Only the first constructor getConstructors returns is used.
        Constructor<?> constructor = ad.type.getConstructors()[0];
        // Each parameter is filled by its type: a ViewGroup gets root, any type the activity is an
        // instance of (such as Context) gets the activity, the two config types get their configs,
        // and every other type gets the proxy listener.
        Object[] args = Arrays.stream(constructor.getParameterTypes()).map(type -> type == ViewGroup.class ? root
                : type.isInstance(activity) ? activity : type == AdPlatformConfig.class ? platConfig
                : type == AdCallback.class ? adzConfig : listener).toArray();
        Object adapter = constructor.newInstance(args);

        if (ad.bids) {
            // A bid before the SDK is up only starts its init and is not heard of: the host bids again in the next round.
            step(name, adapter, "startBid");
            if (heard.isEmpty()) {
                step(name, adapter, "startBid");
            }
            // If neither round produced a bid request, onBidResult is skipped and the adapter goes
            // straight to handle.
            if (bidRequest[0] != null) {
                step(name, adapter, "onBidResult", answer(bidRequest[0]));
            }
        }
        // A request that could not start (the SDK was still starting) is asked again.
        if (!step(name, adapter, "handle", 5000)) {
            // step is true only when handle returned Boolean.TRUE; false, a void method's null or
            // any other value triggers this single retry, and a second failure is not retried.
            step(name, adapter, "handle", 5000);
        }
        step(name, adapter, "startShowAd");
        finishPages(activity.getWindow().getDecorView());
        // Callbacks the adapter makes while finishing are still recorded in heard.
        step(name, adapter, "finish");
        return heard;
    }

    /** The bidding server's answer to a bid request: a price and the markup to load for the request's placement. */
    private static BidResult answer(BidRequest request) {
        // For placementId p and token t the impression key is p/t, so the later strings read
        // markup:p/t, win:p/t and loss:p/t; the price is always 2.0.
        String impression = request.placementId + "/" + request.token;
        return new BidResult(2.0, "<a href=\\\"https://example.com/" + impression + "\\\">ad</a>", "markup:" + impression,
                "win:" + impression, "loss:" + impression);
    }

    /** Robolectric's WebView renders nothing: the pages an adapter loaded finish as a browser engine's would. */
    private static void finishPages(View view) {
        // Only WebViews that received loadDataWithBaseURL get onPageFinished, with a null URL; any
        // ViewGroup is searched for nested WebViews.
        if (view instanceof WebView webView && shadowOf(webView).getLastLoadDataWithBaseURL() != null) {
            shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
        } else if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                finishPages(group.getChildAt(i));
            }
        }
    }

    /** Calls one host method of the adapter, then lets the answers on the main looper arrive; true when it returned true. */
    private static boolean step(String name, Object adapter, String methodName, Object... args) throws Exception {
        // The first public method, inherited ones included, with matching name and argument count
        // is invoked; parameter types are not compared, so among overloads with equal counts the
        // order of getMethods decides.
        for (Method method : adapter.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == args.length) {
                System.out.println("[" + name + "] host " + methodName + text(args));
                Object result = method.invoke(adapter, args);
                // Idling right after the call lets callbacks the method posted reach the listener
                // before the result is judged.
                idle();
                if (Boolean.FALSE.equals(result)) {
                    System.out.println("[" + name + "] host " + methodName + ": not started");
                }
                return Boolean.TRUE.equals(result);
            }
        }
        throw new NoSuchMethodException(name + "." + methodName);
    }

    private static String text(Object[] args) {
        // For example, a BidResult with price 2.0 prints as (price 2.0, followed by its payload),
        // a BidRequest as (request for its placementId), and null args as ().
        return "(" + (args == null ? "" : Arrays.stream(args).map(a -> a instanceof BidRequest r ? "request for " + r.placementId
                : a instanceof BidResult r ? "price " + r.getPrice() + ", " + r.getPayLoad() : String.valueOf(a))
                .collect(Collectors.joining(", "))) + ")";
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
