/*
 * Stand-in for Pangle (com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener): hears what
 * a shown app-open ad did.
 */
package com.bytedance.sdk.openadsdk.api.open;

public interface PAGAppOpenAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
