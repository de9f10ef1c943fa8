/*
 * Stand-in for Vungle (com.vungle.warren.InitCallback): hears how Vungle.init ended.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface InitCallback {
    void onSuccess();

    void onError(VungleException exception);
}
