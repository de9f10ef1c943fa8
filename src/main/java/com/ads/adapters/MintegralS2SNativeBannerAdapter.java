/*
 * Runs a server-to-server bid for a Mintegral native banner, then loads and renders the winning
 * ad. preLoadBid builds a BidRequest from the comma-separated adIdVals. onBidResult keeps the
 * returned payload and reports the price, and receiveBidResult forwards the win or loss with the
 * bid's URLs. startRequestAd then creates an MBBidNativeHandler on the UI thread and loads it with
 * that payload, so onBidResult has to run before startRequestAd. mNativeAdListener builds a
 * BannerAdView from the first campaign, renders it, registers it with the handler and adds it to
 * the container; onFinishClearCache releases the handler.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.common.utils.CommonStringUtils;
import com.jh.utils.LogUtil;
import com.jh.view.BannerAdView;
import com.jh.view.BannerAdView.BannerAdViewBuilder;
import com.jh.view.BannerAdView.BannerViewRenderCallback;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.List;
import java.util.Map;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdCallback;
import config.AdPlatformConfig;
import listener.BannerAdEventListener;

public class MintegralS2SNativeBannerAdapter extends BannerAdapterBase {
    public final static int ADPLAT_S2S_ID = 136;
    private String mUnitid;
    /**
     * Created anew on the UI thread by each startRequestAd and set to null by onFinishClearCache;
     * the render callback checks it for null before registering the view.
     */
    private MBBidNativeHandler mMBNativeHandler;
    /**
     * Built when a campaign loads; requestTimeOut passes the timeout on to it only if a view
     * already exists.
     */
    private BannerAdView mNativeBannerView;
    /**
     * Last bid from onBidResult; while it is null, receiveBidResult sends no win or loss notice.
     */
    private BidResult resultBidder = null;
    private String mAppid;
    /**
     * Bid payload from the server; startRequestAd starts a load only when this is non-empty.
     */
    private String mPayload;

    public MintegralS2SNativeBannerAdapter(ViewGroup viewGroup, Context context, AdPlatformConfig adPlatConf,
                                           AdCallback adzConfig, BannerAdEventListener adEventListener) {
        super(viewGroup, context, adPlatConf, adzConfig, adEventListener);

    }

    /**
     * Prefixes each debug message with the platform id so that adapters can be told apart in the
     * log.
     */
    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Mintegral S2S Native Banner " + msg);
    }

    /**
     * Stores the bid, keeps its payload for the later bidLoad, and reports the bid price to the
     * base class.
     */
    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");
        this.resultBidder = bidResult;
        mPayload = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    /**
     * 广告相关代码结束释放
     */
    @Override
    public void onFinishClearCache(){
        // The bid is released before the handler's listener and reference are cleared;
        // mNativeAdListener is kept for the next request's handler.
        if (mMBNativeHandler != null) {
            mMBNativeHandler.bidRelease();
            mMBNativeHandler.setAdListener(null);
            mMBNativeHandler = null;
        }
    }


    /**
     * Returns null, meaning no bid, when adIdVals has fewer than three fields, the unit id is
     * empty, or the context is missing or finishing. For example, "a,b,c" gives app id "a" and
     * unit id "c"; the middle field is not read here.
     */
    @Override
    protected BidRequest preLoadBid() {
        log(" preLoadBid");
        String adStrings[] = adPlatConfig.adIdVals.split(",");
        if (adStrings.length < 3) {
            return null;
        }
        mAppid = adStrings[0];
        mUnitid = adStrings[2];

        // ctx must be an Activity, because the cast throws otherwise.
        if (TextUtils.isEmpty(mUnitid) || ctx == null || ((Activity) ctx).isFinishing()) {//请求参数为空
            return null;
        }
        // When the SDK is not initialized yet, init starts without a listener and this round
        // produces no bid; a later call can bid once init is done.
        if (!MintegralInitManager.getInstance().isInit()) {
            MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }
        // The SDK's buyer uid is sent as the request token.
        String buyerId = BidManager.getBuyerUid(ctx);
        log(" preLoadBid buyerid " + buyerId);
        // The same server id is set on the base class and sent as the platId of the request.
        setBiddingServerId("15");
        return new BidRequest()
                .setAppId(mAppid)
                .setPlacementId(mUnitid)
                .setPlatId(CommonStringUtils.intToString(15))
                .setAdzTag(CommonStringUtils.intToString(adPlatConfig.platId))
                .setInstl(0)
                .setToken(buyerId)
                .setSdkVer("MAL_16.5.91")
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
    }

    /**
     * Lets the base class record the outcome first, then sends the win or loss with the stored
     * bid's nurl and lurl.
     */
    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, String winnerPlatform, Map<String, Object> extra) {
        super.receiveBidResult(isWin, winnerPrice, winnerPlatform, extra);
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), winnerPrice, winnerPlatform);
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 请求超时");
        if (mNativeBannerView != null) {
            mNativeBannerView.setTimeOut();
        }
    }

    /**
     * Returns true as soon as the handler work is queued on the UI thread; the load result arrives
     * later through mNativeAdListener. Unlike preLoadBid, this also rejects an empty app id.
     */
    @Override
    public boolean startRequestAd() {

        log(" 广告开始");

        String adStrings[] = adPlatConfig.adIdVals.split(",");
        if (adStrings.length < 3) {
            return false;
        }
        String appid = adStrings[0];
        String appkey = adStrings[1];
        String unitid = adStrings[2];
        log(" unitid: " + unitid);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(unitid) || ctx == null || ((Activity) ctx).isFinishing()) {//请求参数为空
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Properties are built for the unit id with an empty first argument; one ad is
                // requested, with video allowed.
                Map<String, Object> properties = MBBidNativeHandler.getNativeProperties("", unitid);
                // 设置广告请求个数
                properties.put("ad_num", 1);

                properties.put("videoSupport", true);

                mMBNativeHandler = new MBBidNativeHandler(properties, ctx);

                // The listener is attached before bidLoad so that every load callback reaches it.
                mMBNativeHandler.setAdListener(mNativeAdListener);
                // Without a payload from onBidResult no load starts, so no listener callback
                // follows for this request.
                if (mMBNativeHandler != null && !TextUtils.isEmpty(mPayload)) {
                    mMBNativeHandler.bidLoad(mPayload);
                }
            }
        });
        return true;
    }

    /**
     * Turns SDK callbacks into base-class notifications. It is kept as a field, so each new
     * handler reuses the same instance.
     */
    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {

        @Override
        public void onAdClick(Campaign campaign) {
            log("onAdClick");
            notifyClickAd();
        }

        @Override
        public void onAdFramesLoaded(List<Frame> frames) {
            log("onAdFramesLoaded");
        }

        @Override
        public void onAdLoadError(String msg) {
            log("onAdLoadError: " + msg);
            // Errors that arrive after a timeout, or while the activity is finishing, are not
            // reported, so a late failure does not override the timeout outcome.
            if (!isTimeOut && ctx != null
                    && !(((Activity) ctx).isFinishing())) {
                notifyRequestAdFail("onAdLoadError");
            }
        }

        // Only the first campaign is used. It must have an app name and an image URL, or the
        // request fails; a missing call-to-action falls back to a fixed English text.
        @Override
        public void onAdLoaded(List<Campaign> campaigns, int template) {
            log("onAdLoaded");

            if (!isTimeOut && ctx != null
                    && !(((Activity) ctx).isFinishing())) {

                if (campaigns != null && !campaigns.isEmpty()) {
                    final Campaign campaign = campaigns.get(0);
                    if (campaign == null || TextUtils.isEmpty(campaign.getAppName())) {
                        log("素材加载错误");
                        notifyRequestAdFail("素材加载错误");
                        return;
                    }
                    if (TextUtils.isEmpty(campaign.getImageUrl())) {
                        notifyRequestAdFail("url is null");
                        return;
                    }
                    String title = campaign.getAppName();
                    String desc = campaign.getAppDesc();
                    String cta = (campaign.getAdCall() == null) ? "look over now" : campaign.getAdCall();

                    MBAdChoice adChoice = new MBAdChoice(ctx);
                    adChoice.setCampaign(campaign);

                    // Checked again after the ad-choice view is built, so that a timeout or a
                    // finishing activity in between stops the work before a banner is built.
                    if (isTimeOut || ctx == null
                            || (((Activity) ctx).isFinishing())) {
                        return;
                    }
                    com.jh.view.BannerAdView.BannerAdViewBuilder builder = new BannerAdViewBuilder();

                    mNativeBannerView = builder.setRenderType(0)//渲染类型
                            .setNativeAdLayout(new RelativeLayout(ctx))//媒体布局
                            .setTitle(title)//广告标题
                            .setMediaUrl(campaign.getImageUrl())//图片地址
                            .setDesc(desc)//广告描述
                            .setCtaText(cta)//呼吁文案
                            .setAdOptionsView(adChoice)
                            .build(ctx);

                    // notifyRequestAdSuccess runs first; registering and adding the view happen
                    // only while the handler still exists.
                    mNativeBannerView.render(new BannerViewRenderCallback() {

                        @Override
                        public void onRenderSuccess(BannerAdView adView) {
                            log("onRenderSuccess");
                            notifyRequestAdSuccess();
                            if (mMBNativeHandler != null) {
                                // Ties the rendered view to the campaign in the handler before the
                                // view is shown.
                                mMBNativeHandler.registerView(adView, campaign);
                                // The banner fills the parent's width, wraps its height and is
                                // centered in the parent.
                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                addAdView(adView, lp);
                            }

                        }

                        @Override
                        public void onRenderFail(String msg) {
                            log("onRenderFail: " + msg);
                            notifyRequestAdFail("onRenderFail");

                        }
                    });
                } else {
                    // A null or empty campaign list fails with the same message as an unusable
                    // campaign.
                    log("素材加载错误");
                    notifyRequestAdFail("素材加载错误");
                }

            }
        }

        @Override
        public void onLoggingImpression(int adSourceType) {
            log("onLoggingImpression");
            notifyShowAd();
        }
    };
}
