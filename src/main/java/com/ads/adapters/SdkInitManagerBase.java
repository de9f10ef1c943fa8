/*
 * Shared init state for the vendor managers. initSDK queues the listener under the lock, and only
 * the first caller while the SDK is not ready splits the ids and calls initPlatforSDK. The
 * subclass ends init with OnInitSuccess or OnInitFaile, which swap out the queue under the lock
 * and call the listeners outside it, so a listener may call back into the manager. A success sets
 * init and keeps its data for later callers; a failure only clears initing.
 */
package com.ads.adapters;

import android.content.Context;

import com.jh.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the vendor SDK init managers. initSDK starts the SDK once: listeners that come while init
 * runs wait for its outcome and each is told once; after a success later listeners are told at once,
 * and after a failure the next initSDK tries again.
 */
public abstract class SdkInitManagerBase {

    /** Told once of the outcome of the SDK's init. */
    public interface SdkInitListener {
        void onInitSucceed(Object data);

        void onInitFail(Object data);
    }

    protected String TAG = "SdkInitManager ";
    /** The first and second of the comma-separated ids given to initSDK ("" when missing). */
    protected String FIRSTID = "";
    protected String SECONDID = "";
    /** The last init error the manager saw. */
    protected String initErrorMsg = "";

    private final List<SdkInitListener> listeners = new ArrayList<>();
    private boolean init;
    private boolean initing;
    /**
     * The success data handed to listeners that arrive after init has finished.
     */
    private Object initData;

    /**
     * Starts the vendor SDK with FIRSTID and SECONDID, then reports with OnInitSuccess or OnInitFaile.
     */
    public abstract void initPlatforSDK(Context context);

    public void initSDK(Context context, String ids, SdkInitListener listener) {
        boolean ready;
        Object data;
        synchronized (this) {
            ready = init;
            data = initData;
            if (!ready) {
                if (listener != null) {
                    listeners.add(listener);
                }
                // Another init is already running, so this listener waits in the queue for its
                // outcome.
                if (initing) {
                    return;
                }
                initing = true;
            }
        }
        if (ready) {
            if (listener != null) {
                listener.onInitSucceed(data);
            }
            return;
        }
        // For example, "a,b,c" gives FIRSTID "a" and SECONDID "b", and the rest is ignored; null
        // gives both as empty.
        String[] idVals = ids == null ? new String[0] : ids.split(",");
        FIRSTID = idVals.length > 0 ? idVals[0] : "";
        SECONDID = idVals.length > 1 ? idVals[1] : "";
        log("initSDK " + ids);
        initPlatforSDK(context);
    }

    /**
     * The SDK is ready: the privacy states are pushed to it, then every waiting listener is told.
     */
    protected void OnInitSuccess(Object data) {
        List<SdkInitListener> waiting;
        synchronized (this) {
            init = true;
            initing = false;
            initData = data;
            // The queue is copied and cleared under the lock, so the callbacks run unlocked and
            // each listener is told only once.
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        log("init success");
        // Privacy states are pushed before any listener hears of the success, so ads created in
        // the callbacks already see them.
        updatePrivacyStates();
        for (SdkInitListener listener : waiting) {
            listener.onInitSucceed(data);
        }
    }

    protected void OnInitFaile(Object data) {
        List<SdkInitListener> waiting;
        synchronized (this) {
            // init stays false, so the next initSDK call starts a fresh attempt.
            initing = false;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        log("init fail " + data);
        for (SdkInitListener listener : waiting) {
            listener.onInitFail(data);
        }
    }

    public synchronized boolean isInit() {
        return init;
    }

    /**
     * Pushes the user's current consent and child flags to the SDK; managers whose SDK takes them
     * override it.
     */
    public void updatePrivacyStates() {
    }

    protected void log(String msg) {
        LogUtil.LogDByDebug(TAG + msg);
    }
}
