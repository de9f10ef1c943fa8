package peldero;

import addata.AdDescriptor;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.PJaO_2;

/**
 * Interface which defines lifecycle callbacks of an ad.
 */
@MainThread
public interface AdLifecycleCallback {
    /**
     * Callback to notify failure in ad.
     *
     * @param error Error which occurred during ad request.
     */
     void onAdError(@NonNull PJaO_2 error);

    /**
     * Callback to notify about ad impression.
     */
     void onAdImpression();

    /**
     * Callback to notify that ad has been closed.
     */
     void onAdClosed();

    /**
     * Callback to notify that ad has been received.
     *
     * @param adDescriptor If ad is available then non-null object is passed else {@code null}.
     */
     void onAdReceived(@Nullable AdDescriptor adDescriptor);

    /**
     * Callback to notify that ad has been opened.
     */
     void onAdOpened();

    /**
     * Callback to notify winning bid information.
     *
     * @param bidInfo winning bid information.
     */
     void onAdResult(@Nullable BidInfo bidInfo);

    /**
     * Callback to notify ad click.
     */
     void onAdClicked();

    /**
     * Callback to notify that ad has expired.
     */
     void onAdExpired();
}
