/*
 * Forwards each login, account and user-data event to one static UserGameHelper callback, turning
 * the outcome into the integer or string status that callback expects. Subclasses override these
 * methods to pick which forward fits the current login mode. For the methods on
 * serverLoginResultCallBack, 1 means success, 2 failure and 0 cancellation. Across the
 * upload/download forwards, failures pass 0 and successes pass 1. onSpecifiedLogin and
 * onCustomData do nothing here and exist only to be overridden.
 */
package game.login.bridge;

import com.common.common.utils.CommonStringUtils;
import com.common.game.UserGameHelper;

public class GameLoginCallbackBase {
    public void onGetDataSuccess(String key, String value) {
        // A success and a failure share this callback and differ only in the leading status, 1
        // here and 0 in onGetDataFailed.
        UserGameHelper.serverLoginGetDataCallBack(1, key, value);
    }

    public void onTokenInvalid() {
        UserGameHelper.serverNoUiLoginTokenInvalidCallBack();
    }

    public void onLoginFailed() {
        UserGameHelper.serverLoginResultCallBack(2);
    }

    public void onLoginCancelled() {
        UserGameHelper.serverLoginResultCallBack(0);
    }

    public void onNoUiDataDownloadFailed(String key, String msg) {
        // The failure path passes getStringByName(0) as its status, while onNoUiDataDownloaded
        // passes getStringByName(1) to the same callback.
        UserGameHelper.serverNoUiGetCustomServerDataCallBack(CommonStringUtils.getStringByName(0), key, msg);
    }

    public void onUserCenterClosed() {
        UserGameHelper.serverLoginUserCenterCloseCallBack();
    }

    public void onUserDataDownloadFailed(String key, String reason) {
        // Failure is marked with status 0 and the reason takes the data slot; onUserDataDownloaded
        // uses status 1 with the data.
        UserGameHelper.loginGetUserDataCallback(0, key, reason);
    }

    public void onLoginSuccess() {
        UserGameHelper.serverLoginResultCallBack(1);
    }

    public void onUserDataUploadFailed(String key) {
        UserGameHelper.loginUploadUserDataCallback(0, key);
    }

    public void onAppServerLogin(int result, String userInfo) {
        // The result code is passed through unchanged, so callers choose it; the subclass uses 1
        // for the same user and 2 for a different one.
        UserGameHelper.loginAppServerCallback(result, userInfo);
    }

    public void onUpdatePhoneOrMail(String result) {
        UserGameHelper.serverNoUiLoginUpdatePhoneMailCallBack(result);
    }

    public void onAppServerLoginFailed() {
        // Failure is reported as result 3 with no user info, which distinguishes it from the 1 and
        // 2 success codes that carry JSON.
        UserGameHelper.loginAppServerCallback(3, null);
    }

    public void onLogout() {
        UserGameHelper.serverLoginUserOverCallBack();
    }

    public void onUserDataDownloaded(String key, String data) {
        UserGameHelper.loginGetUserDataCallback(1, key, data);
    }

    public void onGetDataFailed(String key, String value) {
        UserGameHelper.serverLoginGetDataCallBack(0, key, value);
    }

    public void onLoginSuccessWithInfo(String userInfo) {
        // This and onLoginFailedWithMessage share loginCallback, with 1 for success plus user JSON
        // and 0 for failure plus a reason.
        UserGameHelper.loginCallback(1, userInfo);
    }

    public void onLoginStateExit() {
        UserGameHelper.serverLoginStateExitCallBack();
    }

    public void onLoginStateInvalid() {
        UserGameHelper.serverLoginStateInvalidCallBack();
    }

    public void onUploadDataSuccess(String key) {
        UserGameHelper.serverLoginUploadDataCallBack(1, key);
    }

    public void onNoUiLogout(String status) {
        UserGameHelper.serverNoUiLogoutCallBack(status);
    }

    public void onUserDataUploaded(String key) {
        UserGameHelper.loginUploadUserDataCallback(1, key);
    }

    public void onLoginFailedWithMessage(String reason) {
        UserGameHelper.loginCallback(0, reason);
    }

    public void onNoUiUploadDataFailed(String key) {
        // The upload failure and upload success forwards differ only in the getStringByName index,
        // 0 here and 1 below.
        UserGameHelper.serverNoUiUploadCustomServerDataCallBack(CommonStringUtils.getStringByName(0), key);
    }

    public void onNoUiUploadDataSuccess(String key) {
        UserGameHelper.serverNoUiUploadCustomServerDataCallBack(CommonStringUtils.getStringByName(1), key);
    }

    public void onNoUiBindAccount(String status) {
        UserGameHelper.serverNoUiLoginBindCallBack(status);
    }

    public void onNoUiUnbindAccount(String status) {
        UserGameHelper.serverNoUiLoginUnBindCallBack(status);
    }

    public void onNoUiDataDownloaded(String key, String data) {
        UserGameHelper.serverNoUiGetCustomServerDataCallBack(CommonStringUtils.getStringByName(1), key, data);
    }

    public void onNoUiAccountExit() {
        UserGameHelper.serverNoUiLoginAccountExitCallBack();
    }

    public void onUploadDataFailed(String key) {
        UserGameHelper.serverLoginUploadDataCallBack(0, key);
    }

    public void onNoUiLoginResult(String loginStatus) {
        UserGameHelper.serverNoUiLoginCallBack(loginStatus);
    }

    /**
     * Empty hook; the subclass override maps the specify code to a login type.
     */
    public void onSpecifiedLogin(int specify) {//兼容1.0指定登录
    }

    /**
     * Empty hook; the subclass override stores the pair in LoginManager.
     */
    public void onCustomData(String key, String value) {

    }
}
