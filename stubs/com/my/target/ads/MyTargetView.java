/*
 * Stand-in for myTarget (com.my.target.ads.MyTargetView), which cannot be had here: a real banner view
 * that answers its listener on the main looper, as the SDK does: loaded for a slot id above 0 once
 * MyTargetManager has started, no ad otherwise. It reports the show once a loaded ad is on screen and
 * never refreshes on its own.
 */
package com.my.target.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.my.target.common.MyTargetManager;
import com.my.target.common.models.IAdLoadingError;

public class MyTargetView extends FrameLayout {

    public enum AdSize {
        /**
         * Only the 320x50 size exists here, while the SDK also offers larger and adaptive banner
         * sizes.
         */
        ADSIZE_320x50(320, 50);

        final int width;
        final int height;

        AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public interface MyTargetViewListener {
        void onLoad(MyTargetView view);

        void onNoAd(IAdLoadingError error, MyTargetView view);

        void onShow(MyTargetView view);

        void onClick(MyTargetView view);
    }

    private int slotId;
    private MyTargetViewListener listener;
    private boolean loaded;
    private boolean shown;

    public MyTargetView(Context context) {
        super(context);
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(size.width * density));
        setMinimumHeight(Math.round(size.height * density));
    }

    public void setRefreshAd(boolean refresh) {
        // The stand-in never refreshes, whatever is asked.
    }

    public void setListener(MyTargetViewListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            MyTargetViewListener current = listener;
            if (current == null) {
                return;
            }
            // Any started SDK with a positive slot id loads at once with no request, where the SDK
            // fetches the banner from its server.
            if (!MyTargetManager.isSdkInitialized() || slotId <= 0) {
                current.onNoAd(() -> "no ad: SDK not started or slot id invalid", this);
                return;
            }
            loaded = true;
            shown = false;
            current.onLoad(this);
            reportShow();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportShow();
    }

    private void reportShow() {
        MyTargetViewListener current = listener;
        if (loaded && !shown && isAttachedToWindow() && current != null) {
            shown = true;
            current.onShow(this);
        }
    }

    public void destroy() {
        listener = null;
        loaded = false;
        removeAllViews();
    }
}
