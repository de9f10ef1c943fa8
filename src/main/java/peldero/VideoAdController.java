/*
 * Requests a video ad from an AdDescriptor, sets its volume, and reports to a video event listener
 * and a lifecycle listener, both of which may be null.
 */
package peldero;

import addata.AdDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface VideoAdController {

    void setVideoEventListener(@Nullable VideoEventListener videoEventListener);

    void requestAd(@NonNull AdDescriptor adDescriptor);

    void setVolume(int volume);

    void setAdEventListener(@Nullable AdLifecycleListener adLifecycleListener);

    void destroy();
}
