/*
 * Each account panel action arrives as its own call: unbinding carries four type strings, and
 * binding carries one login type.
 */
package LoginCallbacks;

/**
 * The clicks of the user's account panel.
 */
public interface LoginPanelCallback extends DismissCallback {
    void onUnbindClick(String loginType, String oldType, String curType, String type);

    void onCancellationClick();

    void onBindClick(String loginType);

    void onBackToLogin();

    void onLogoutClick();
}
