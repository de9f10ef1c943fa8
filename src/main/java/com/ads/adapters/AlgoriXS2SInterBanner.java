/*
 * Shows an interstitial ad whose HTML markup comes from a server-side bid. onBidResult stores the
 * markup and reports the price, startRequestAd checks the markup and creates the WebView on the UI
 * thread, and startShowAd builds a full-screen overlay around that WebView and loads the markup
 * into it. The html and mWebView fields carry state between these steps, so the bid result has to
 * arrive before the request, and the request before the show. Closing the overlay detaches it and
 * reports the close, and onFinishClearCache then clears and destroys the WebView.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.common.common.utils.CommonStringUtils;
import com.common.common.utils.CommonUtil;
import com.common.pay.R;
import com.jh.utils.LogUtil;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdCallback;
import config.AdPlatformConfig;
import listener.AdListener;
import webview.WebViewAdHelper;

/**
 * @Description: algorix
 */
public class AlgoriXS2SInterBanner extends InterstitialAdapterBase {
    public static final int ADPLAT_S2S_ID = 226;//平台id
    private static final String TAG = "------AlgoriX S2S Inter Banner ";

    /**
     * Markup from the winning bid. It stays empty until onBidResult runs, and startRequestAd
     * refuses to proceed while it is empty.
     */
    private String html = "";
    /**
     * Created in startRequestAd on the UI thread, added to the overlay in renderAdView, and
     * destroyed by onFinishClearCache.
     */
    private WebView mWebView;

    /**
     * Dimmed full-screen layer added to the activity's content view. It is set to null once the
     * close button detaches it, so a second close click skips the removal but still reports a
     * close.
     */
    private RelativeLayout rootLayout;
    private RelativeLayout container;

    public AlgoriXS2SInterBanner(Context context, AdPlatformConfig adPlatConfig, AdCallback adzConfig, AdListener adapterListener) {
        super(context, adPlatConfig, adzConfig, adapterListener);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    /**
     * Builds a dimmed full-screen root with a white container centred in it. The container holds
     * the WebView at 480dp tall and a 22dp close button at its top-right corner. ctx is cast to
     * Activity, and mWebView must already have been created by startRequestAd.
     */
    private void renderAdView() {
        rootLayout = new RelativeLayout(ctx);
        container = new RelativeLayout(ctx);
        container.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        rootLayout.addView(container, rp);

        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, CommonUtil.dip2px(ctx, 480));
        webViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        container.addView(mWebView, webViewParams);

        Drawable deleteImage = ctx.getResources().getDrawable(R.drawable.ic_ad_close);
        Button button = new Button(ctx);
        button.setBackgroundDrawable(deleteImage);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The root is nulled only when it actually had a parent, so the view is detached
                // once.
                if (rootLayout != null) {
                    ViewGroup parent = (ViewGroup) rootLayout.getParent();
                    if (parent != null) {
                        parent.removeView(rootLayout);
                        rootLayout = null;
                    }
                }
                log("Ad Closed");
                notifyCloseAd();
            }
        });

        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(CommonUtil.dip2px(ctx, 22), CommonUtil.dip2px(ctx, 22));
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        container.addView(button, btnParams);
        rootLayout.setBackgroundColor(Color.argb(160, 0, 0, 0)); //设置半透明背景
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; //拦截触摸事件, 防止穿透点击, 关闭按钮除外
            }
        });
        // Matching the parent on both axes lets the dimmed root cover the whole content area.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ((Activity) ctx).addContentView(rootLayout, lp);
    }

    @Override
    public void onBidResult(BidResult bidResult) {
        log("onBidResult ");
        html = bidResult.getAdm();
        // The markup arrives with escaped quotes, and each backslash-quote pair becomes a plain
        // quote before the markup reaches the WebView.
        html = html.replace("\\\"","\"");
        notifyBidPrice(bidResult.getPrice());
    }

    @Override
    public void onFinishClearCache() {

        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.destroy();
        }
    }

    /**
     * Reads adIdVals as a comma-separated list whose first item is the app id and second the
     * placement id. For example, "app1,plc9" gives app id app1 and placement plc9. With fewer than
     * two items, null is returned and no request is made. The bidding server id and the platform
     * id are set to the same fixed value.
     */
    @Override
    protected BidRequest preLoadBid() {
        log(" prLoadBid");
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return null;
        }

        setBiddingServerId("39");
        return new BidRequest()
                .setAppId(ids[0])
                .setPlacementId(ids[1])
                .setPlatId(CommonStringUtils.intToString(39))
                .setAdzTag(CommonStringUtils.intToString(adPlatConfig.platId))
                .setAdzType(adzConfig.adzType)
                .setzKey(adzConfig.adzCode)
                .setVideoType(0);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // ctx is cast to Activity here and in every later step, so the adapter expects to be built
        // with an Activity.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Empty markup means onBidResult has supplied nothing to render.
        if (TextUtils.isEmpty(html)) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The helper's callback forwards WebView clicks and impressions as ad click and
                // show events.
                mWebView = WebViewAdHelper.createWebView(ctx, new WebViewAdHelper.WebViewAdCallback() {
                    @Override
                    public void onViewClick() {
                        log("onViewClick ");
                        notifyClickAd();
                    }

                    @Override
                    public void onViewShow() {
                        log("onViewShow ");
                        notifyShowAd();
                    }
                });
            }
        });

        // Success is reported as soon as the WebView creation is posted; the markup itself is
        // loaded only at show time.
        notifyRequestAdSuccess();
        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd ");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The overlay is built first, so the WebView is already attached when loading
                // starts.
                renderAdView();
                WebViewAdHelper.loadHtml(mWebView,html);
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Reports loaded unconditionally; the checks on context and markup happen in
        // startRequestAd.
        return true;
    }

    @Override
    public void requestTimeOut() {

    }
}
