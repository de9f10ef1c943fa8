/*
 * Stand-in for Chartboost (com.chartboost.sdk.callbacks.StartCallback): hears how
 * Chartboost.startWithAppId ended; the error is null on success.
 */
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.events.StartError;

public interface StartCallback {
    void onStartCompleted(StartError error);
}
