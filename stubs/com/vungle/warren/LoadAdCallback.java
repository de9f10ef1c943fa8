/*
 * Stand-in for Vungle (com.vungle.warren.LoadAdCallback): hears how Vungle.loadAd ended.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, VungleException exception);
}
