/*
 * Stand-in for the NetMarvel ad engine's video ad control (sdk.core.ads). There is no ad server: load fills
 * any non-empty ad id with an ad priced at AdInfo.servedEcpm, and show plays it at once. Every event
 * reaches the listener later, on the main looper: load gives loaded (or a loader error for an empty id);
 * show gives show, start, end, closed (or a play failure when no ad is ready).
 */
package sdk.core.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class VideoAdControl {
    public static final int ERROR_EMPTY_ID = 1001;
    public static final int ERROR_NOT_READY = 1002;

    public final String adId;
    /** Null until an ad has loaded. */
    public AdInfo adInfo;

    private final VideoAdListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    /** Reward and interstitial ads play the same way here, so rewarded only names the kind. */
    public VideoAdControl(Context context, String adId, VideoAdListener listener, boolean rewarded) {
        this.adId = adId;
        this.listener = listener;
    }

    public void load() {
        mainHandler.post(() -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onVideoAdLoaderError(ERROR_EMPTY_ID, "ad id is empty");
                return;
            }
            adInfo = new AdInfo();
            ready = true;
            listener.onVideoAdLoaded(adId);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** A shown ad is used up: it is not ready again until the next load. */
    public void show(Context context) {
        if (!ready) {
            mainHandler.post(() -> listener.onVideoAdPlayFailed(ERROR_NOT_READY, "no ad is ready"));
            return;
        }
        ready = false;
        mainHandler.post(() -> {
            listener.onVideoAdPlayShow();
            listener.onVideoAdPlayStart();
            listener.onVideoAdPlayEnd();
            listener.onVideoAdClosed();
        });
    }
}
