/*
 * Gives each login test a fresh game start. Before every test it clears the login singletons by
 * reflection, the server URL and location settings, and the recorded calls, then builds a new
 * activity and registers it as the main activity. settle lets requests sent on the login executor
 * be answered and the main looper run whatever follows. tagged finds a view anywhere in the
 * activity's window by its tag.
 */
package com.common.account.utils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.common.common.AppConfig;
import com.common.common.UserAppHelper;
import com.common.game.UserGameHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import game.login.bridge.GameLoginManager;
import game.login.bridge.LoginManager;

/** A fresh game start for each test: a plain main activity, no login singletons, no settings, no records. */
@RunWith(RobolectricTestRunner.class)
public abstract class LoginTestBase {
    protected Activity activity;

    @Before
    public void startGame() throws Exception {
        // Each class must hold its singleton in a static field named instance; nulling it makes
        // the next getInstance build a new one.
        for (Class<?> singleton : new Class<?>[]{LoginManager.class, GameLoginManager.class, LoginUtils.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        AppConfig.set(LoginNetwork.SERVER_URL_SETTING, null);
        AppConfig.set("AppLocation", null);
        // Both lists are static and shared by every test, so they are emptied before each one.
        UserGameHelper.CALLS.clear();
        RecordingAdapter.EVENTS.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserAppHelper.getInstance().setMainAct(activity);
    }

    /** Lets every request sent so far be answered and the main thread run what follows, a second at a time. */
    protected static void settle() throws Exception {
        // Each round waits up to ten seconds for an empty task on LoginNetwork.EXECUTOR, so the
        // wait times out and fails the test if the executor stays busy, then advances the main
        // looper by one second; four rounds let work posted by one round run in the next.
        for (int i = 0; i < 4; i++) {
            LoginNetwork.EXECUTOR.submit(() -> { }).get(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T tagged(String tag) {
        return (T) activity.getWindow().getDecorView().findViewWithTag(tag);
    }
}
