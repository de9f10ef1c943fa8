package peldero;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * Ties an ad to an activity; bindActivity requires a non-null activity.
 */
public interface ActivityLifecycleAd {

    /**
     * Bind activity with Ad renderer.
     *
     * @param activity Activity on which renderer will be presented.
     */
    void bindActivity(@NonNull Activity activity);

    void onDestroy();
}
