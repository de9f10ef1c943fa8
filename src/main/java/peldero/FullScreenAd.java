package peldero;

import addata.AdDescriptor;

import androidx.annotation.NonNull;

/**
 * Full screen ad.
 */
public interface FullScreenAd {
    /**
     * Configures and initiates loading to fetch ad.
     *
     * @param adDescriptor data required to fulfil ad request.
     */
    void loadAd(@NonNull AdDescriptor adDescriptor);

    /**
     * Set callback to be notified upon ad lifecycle events.
     *
     * @param adLifecycleCallback callback to be notified of ad lifecycle events.
     */
    void setAdListener(@NonNull AdLifecycleCallback adLifecycleCallback);

    /**
     * Delink from ad listener and destroy internal resources.
     */
    void destroy();

    /**
     * Present loaded ad on full screen.
     */
    void show();
}
