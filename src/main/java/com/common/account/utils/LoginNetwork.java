/*
 * Sends the login requests to the account server and brings each answer back to the main thread.
 * post copies the params and may add the stored token. It then queues the HTTP call on one shared
 * thread, so requests from this class and RequestManager go out one at a time, in the order
 * posted. Each call keeps its owner's cancel counter as a ticket, and an answer whose ticket no
 * longer matches is dropped; this lets a cancel silence requests already in flight.
 */
package com.common.account.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.account.bean.LoginResultBean;
import com.common.common.AppConfig;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import LoginCallbacks.AccountRequestCallback;
import game.login.bridge.LoginManager;

/**
 * The account server's login requests. Each posts its params as JSON to the server's base address, the
 * "AccountServerUrl" setting, plus the request's name, e.g. "/login"; the answer reaches the callback on the
 * main thread.
 */
public class LoginNetwork {
    public static final String SERVER_URL_SETTING = "AccountServerUrl";
    /**
     * Every request, RequestManager's too, is sent from this one thread, in order.
     */
    static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "account-server-requests");
            // A daemon thread never keeps the process alive for a queued request. Each timeout
            // below is 10 s, and a slow request delays every request queued after it.
            thread.setDaemon(true);
            return thread;
        }
    });

    private static volatile LoginNetwork instance;
    /**
     * Counts cancels of this class's requests only; RequestManager has its own counter, so
     * setBindCancelled leaves its answers alone.
     */
    private final AtomicInteger cancels = new AtomicInteger();

    public static LoginNetwork getInstance() {
        if (instance == null) {
            synchronized (LoginNetwork.class) {
                if (instance == null) {
                    instance = new LoginNetwork();
                }
            }
        }
        return instance;
    }

    public void requestVerifyCode(HashMap<String, Object> params, AccountRequestCallback callback) {
        post("/verifyCode", params, true, cancels, callback);
    }

    /**
     * withToken false sends no stored token: a new login, not the stored one's.
     */
    public void login(boolean withToken, HashMap<String, Object> params, AccountRequestCallback callback) {
        post("/login", params, withToken, cancels, callback);
    }

    public void loginWithMode(int mode, HashMap<String, Object> params, AccountRequestCallback callback) {
        // The caller's params are copied, so adding "mode" leaves the caller's map unchanged.
        HashMap<String, Object> body = new HashMap<>(params);
        body.put("mode", mode);
        post("/loginWithMode", body, true, cancels, callback);
    }

    public void unBind(HashMap<String, Object> params, AccountRequestCallback callback) {
        post("/unbind", params, true, cancels, callback);
    }

    /**
     * Logs in to the user that holds the account the last bind found taken.
     */
    public void loginExistingAccount(AccountRequestCallback callback) {
        post("/loginExisting", new HashMap<>(), true, cancels, callback);
    }

    /**
     * Answers to the login requests sent before a cancel reach no callback.
     */
    public void setBindCancelled(boolean cancelled) {
        // Passing false does nothing, so a cancel cannot be undone; only requests sent after it
        // are delivered.
        if (cancelled) {
            cancels.incrementAndGet();
        }
    }

    /**
     * HTTP 200 is success; 401 means the token is no longer valid, which LoginManager hears first; any other
     * answer is a failure with the server's message and code; no answer at all is offLine.
     */
    static void post(String path, Map<String, Object> params, boolean withToken, AtomicInteger cancels,
                     AccountRequestCallback callback) {
        // Copied so that adding the token leaves the caller's map unchanged; a "token" the caller
        // put in is kept over the stored one.
        final Map<String, Object> body = new HashMap<>(params);
        String token = LoginManager.getInstance().getToken();
        if (withToken && !body.containsKey("token") && !TextUtils.isEmpty(token)) {
            body.put("token", token);
        }
        // An unset server setting leaves only the path, such as "/login". URL rejects that, so the
        // callback hears offLine.
        final String address = AppConfig.getString(SERVER_URL_SETTING, "") + path;
        // Read now, on the caller's thread. A cancel between now and the answer makes the counter
        // differ, for example ticket 3 against 4, and the answer is dropped.
        final int ticket = cancels.get();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // -1 stays only when no response code arrived, such as when the connection or the
                // write fails; deliver turns it into offLine.
                int status = -1;
                LoginResultBean result = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
                    }
                    status = connection.getResponseCode();
                    // Codes of 400 and up carry their body on the error stream, which may be null;
                    // the loop then reads nothing, and the empty body parses to null.
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream answer = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                        answer.write(buffer, 0, n);
                    }
                    // A failure after the status was read, such as a body that is not JSON, leaves
                    // the status set and the result null. A 200 with such a body therefore ends as
                    // onFail with code "200".
                    result = new Gson().fromJson(answer.toString("UTF-8"), LoginResultBean.class);
                } catch (Exception e) {
                    LoginUtils.logLoginEvent("LoginNetwork --- " + path + " " + e);
                }
                deliver(status, result);
            }

            private void deliver(final int status, final LoginResultBean result) {
                // A Handler on the main looper makes each callback run on the main thread, in the
                // order the answers arrive.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (ticket != cancels.get()) {
                            return;
                        }
                        if (status == -1) {
                            callback.offLine();
                        } else if (status == HttpURLConnection.HTTP_OK && result != null) {
                            callback.onSuccess(result);
                        } else {
                            if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                LoginManager.getInstance().onTokenExpired();
                            }
                            // Without a parsed body the message is empty and the code is the HTTP
                            // status, for example "" and "500".
                            callback.onFail(result == null ? "" : result.getMsg(),
                                    result == null ? String.valueOf(status) : result.getCode());
                        }
                    }
                });
            }
        });
    }
}
