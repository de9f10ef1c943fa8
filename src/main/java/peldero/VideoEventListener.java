package peldero;

import androidx.annotation.MainThread;

import com.pubmatic.sdk.common.POBDataType$POBVideoAdEventType;

/**
 * Every video state change arrives through this single main-thread callback.
 */
@MainThread
public interface VideoEventListener {

    /**
     * Callback to notify current state of video ad.
     *
     * @param event State of video ad.
     */
    void onVideoEvent(POBDataType$POBVideoAdEventType event);
}
