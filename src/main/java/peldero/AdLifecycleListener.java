/*
 * Main-thread callbacks through which an ad reports its lifecycle events; unlike
 * AdLifecycleCallback, it signals completion instead of winning-bid results.
 */
package peldero;

import addata.AdDescriptor;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.pubmatic.sdk.common.PJaO_2;

@MainThread
public interface AdLifecycleListener {

    void onAdError(@NonNull PJaO_2 error);

    void onAdImpression();

    void onAdClosed();

    void onAdReceived(AdDescriptor adResponse);

    void onAdOpened();

    void onAdCompleted();

    void onAdClicked();

    void onAdExpired();
}
