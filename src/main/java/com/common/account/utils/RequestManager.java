/*
 * Sends the logged-in user's requests through LoginNetwork.post, so they share its single thread
 * and its main-thread delivery. It keeps its own cancel counter: cancelling here drops only these
 * answers, and LoginNetwork's cancel leaves them alone. Game data calls wrap the game's callback,
 * so the game hears only the data key and value.
 */
package com.common.account.utils;

import com.common.account.bean.LoginResultBean;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import LoginCallbacks.AccountRequestCallback;
import LoginCallbacks.GameInfoCallback;

/**
 * The account server's requests of a logged-in user: game data, logout and account cancellation, sent
 * as LoginNetwork sends its own.
 */
public class RequestManager {
    private static volatile RequestManager instance;
    private final AtomicInteger cancels = new AtomicInteger();

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public void uploadInfo(String type, String data, GameInfoCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The data key and value travel as "key" and "value"; the same key comes back to the
        // callback whatever the outcome.
        params.put("key", type);
        params.put("value", data);
        LoginNetwork.post("/upload", params, true, cancels, gameInfo(type, callback));
    }

    public void getGameInfo(String type, GameInfoCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("key", type);
        LoginNetwork.post("/fetch", params, true, cancels, gameInfo(type, callback));
    }

    public void logout(AccountRequestCallback callback) {
        LoginNetwork.post("/logout", new HashMap<>(), true, cancels, callback);
    }

    public void cancelAccount(AccountRequestCallback callback) {
        LoginNetwork.post("/cancel", new HashMap<>(), true, cancels, callback);
    }

    /**
     * Answers to the requests sent before a cancel reach no callback.
     */
    public void setRequestCancelled(boolean cancelled) {
        // As in LoginNetwork, passing false leaves the counter alone, so dropped answers cannot be
        // brought back.
        if (cancelled) {
            cancels.incrementAndGet();
        }
    }

    /**
     * A game data answer by the data's key: the value the server holds, or a failure.
     */
    private AccountRequestCallback gameInfo(final String type, final GameInfoCallback callback) {
        return new AccountRequestCallback() {
            @Override
            public void onSuccess(LoginResultBean result) {
                // For an upload this passes whatever value the server sends back, which is null
                // when the answer has none.
                callback.onSuccess(type, result.getValue());
            }

            @Override
            public void onFail(String msg, String code) {
                // The failure code and message are not passed on, so a server failure and a lost
                // connection look the same to the game.
                callback.onFail(type);
            }

            @Override
            public void offLine() {
                callback.onFail(type);
            }
        };
    }
}
