/*
 * Reports how one account server request ended: with a result bean, a failure message and code, or
 * no connection.
 */
package LoginCallbacks;

import com.common.account.bean.LoginResultBean;

/**
 * The answer to an account server request, delivered on the main thread.
 */
public interface AccountRequestCallback {
    void onSuccess(LoginResultBean result);

    void onFail(String msg, String code);

    /**
     * The server could not be reached.
     */
    void offLine();
}
