/*
 * Stand-in for InMobi (com.inmobi.ads.InMobiBanner), which cannot be had here: a real view that
 * preloads (fetch with the stand-in's floor bid) and loads through the same rules as InMobiInterstitial,
 * answering its listener on the main looper, and records its impression once a loaded ad is on screen.
 * It never refreshes on its own.
 */
package com.inmobi.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends RelativeLayout {

    public enum AnimationType { ANIMATION_OFF }

    private final long placementId;
    private BannerAdEventListener listener;
    private AdMetaInfo fetched;
    private boolean loaded;
    private boolean impressionRecorded;

    private final PreloadManager preloadManager = new PreloadManager() {
        @Override
        public void preload() {
            InMobiInterstitial.post(() -> {
                BannerAdEventListener current = listener;
                String error = InMobiInterstitial.fetchError(placementId);
                fetched = error == null ? new AdMetaInfo(AdMetaInfo.FLOOR_BID) : null;
                if (current == null) {
                    return;
                }
                if (error != null) {
                    current.onAdFetchFailed(InMobiBanner.this, new InMobiAdRequestStatus(error));
                } else {
                    current.onAdFetchSuccessful(InMobiBanner.this, fetched);
                }
            });
        }

        @Override
        public void load() {
            InMobiInterstitial.post(() -> {
                BannerAdEventListener current = listener;
                if (current == null) {
                    return;
                }
                if (fetched == null) {
                    current.onAdLoadFailed(InMobiBanner.this, new InMobiAdRequestStatus("no ad was preloaded"));
                    return;
                }
                loaded = true;
                impressionRecorded = false;
                current.onAdLoadSucceeded(InMobiBanner.this, fetched);
                recordImpression();
            });
        }
    };

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setEnableAutoRefresh(boolean enabled) {
        // The stand-in never refreshes, whatever is asked.
    }

    public void setAnimationType(AnimationType type) {
        // The stand-in swaps no ads, so it animates nothing.
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public PreloadManager getPreloadManager() {
        return preloadManager;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        recordImpression();
    }

    private void recordImpression() {
        BannerAdEventListener current = listener;
        if (loaded && !impressionRecorded && isAttachedToWindow() && current != null) {
            impressionRecorded = true;
            current.onAdImpression(this);
        }
    }

    public void pause() {
        // Nothing runs in the background: the stand-in never refreshes.
    }

    public void resume() {
        // Nothing runs in the background: the stand-in never refreshes.
    }

    public void destroy() {
        listener = null;
        loaded = false;
        fetched = null;
    }
}
