/*
 * Stand-in for the maker's web ad library (webview): a WebView that shows an HTML ad creative.
 */
package webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewAdHelper {

    public interface WebViewAdCallback {
        void onViewClick();

        void onViewShow();
    }

    /**
     * A WebView that reports once when its creative has shown, and each tapped link, which opens in
     * the browser.
     */
    public static WebView createWebView(Context context, final WebViewAdCallback callback) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            private boolean shown;

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!shown) {
                    shown = true;
                    callback.onViewShow();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                callback.onViewClick();
                Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No browser on the device: the click is still reported.
                }
                return true;
            }
        });
        return webView;
    }

    public static void loadHtml(WebView webView, String html) {
        if (webView != null) {
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }
}
