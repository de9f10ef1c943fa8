/*
 * Runs as a transparent proxy screen for a login jump. onCreate reads the "login_type" and
 * "channel_type" extras and takes the active adapter from LoginManager. It then calls
 * jumpLogin(this, loginType) on that adapter. Results come back through onActivityResult or
 * onNewIntent, and both are forwarded to the adapter. The screen closes through doFinish on a
 * touch, on a restored state, on a missing login type, after onNewIntent, or on a resume after a
 * pause that did not come from onNewIntent. The last case does not apply when the channel matches
 * WT's login type.
 */
package com.common.account.activity;

import game.login.bridge.LoginManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.common.account.core.BaseLoginAdapter;
import com.common.account.utils.LoginFormat;
import com.common.account.utils.LoginUtils;

/**
 * 透明代理activity
 */
public class Login3Activity extends Activity {

    /**
     * Stays null on a restored state, on an empty login type, or when LoginManager has no active
     * adapter, so every use checks for null first.
     */
    private BaseLoginAdapter adapter;
    private boolean paused = false;
    private boolean jumpBack = false;
    /**
     * Set by the first doFinish, so that adapter.jumpFinish and finish run only once.
     */
    private boolean finished;
    private long pausedTime = 0;
    private String channelType;

    private void log(String msg) {
        LoginUtils.logLoginEvent("Login3Activity ---" + msg);
    }

    /**
     * 结束代理页面
     */
    public void doFinish() {

        log(" 关闭代理activity " + finished);

        // Touch, onNewIntent and onResume can all reach doFinish, sometimes more than once, and
        // this guard turns the later calls into no-ops.
        if (finished) {
            return;
        }
        finished = true;
        if (adapter != null) {
            adapter.jumpFinish();
        }
        log("isFinish:" + finished);
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        log(" 代理 activity onActivityResult  requestCode:" + requestCode + ",resultCode:" + resultCode);

        if (adapter != null) {
            adapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        log(" 登录代理activity");

        paused = false;
        finished = false;

        // A non-null saved state means the activity was recreated by the system. The jump is not
        // started again, and the proxy closes at once.
        if (savedInstanceState != null) {
            doFinish();
        } else {
            Intent intent = getIntent();

            String loginType = intent.getStringExtra("login_type");
            channelType = intent.getStringExtra("channel_type");

            log(" 跳转过来type " + loginType);

            if (!TextUtils.isEmpty(loginType)) {
                adapter = LoginManager.getInstance().getActiveAdapter();
                // With no active adapter the screen stays open with no jump in progress. It closes
                // only on a touch or after a pause and resume.
                if (adapter != null) {
                    log(" 唤起适配器");
                    adapter.jumpLogin(this, loginType);
                }
            } else {
                doFinish();
            }
        }

        View view = new View(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Each touch on the full-screen view closes the proxy and consumes the event.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                log(" 触发代理 点击");
                doFinish();
                return true;
            }
        });

        setContentView(view, params);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        log("代理 activity onNewIntent");

        super.onNewIntent(intent);
        // This records that the flow came back through a new intent. The adapter receives the
        // intent before the proxy closes.
        jumpBack = true;
        if (adapter != null) {
            adapter.jumpOnNewIntent(this, intent);
        }
        doFinish();
    }

    @Override
    protected void onPause() {
        log("onPause");
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        log("onResume");
        super.onResume();

        log("isPaused:" + paused);
        log("jumpBack:" + jumpBack);

        // paused becomes true only after onPause, so the first onResume after creation does
        // nothing. Example: a channel other than WT with no onNewIntent closes the proxy on
        // return. If channelType equals WT's login type, the proxy stays open.
        if (paused) {
            pausedTime = System.currentTimeMillis();
            if (!jumpBack && !TextUtils.equals(LoginFormat.WT.getLoginType(), channelType)) {
                doFinish();
            }
        }
    }
}
