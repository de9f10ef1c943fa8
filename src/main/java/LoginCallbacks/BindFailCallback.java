/*
 * Adds the retry and cancel choices of the bind-conflict dialog to the shared dismiss events.
 */
package LoginCallbacks;

/**
 * The dialog shown when the account to bind already belongs to another user.
 */
public interface BindFailCallback extends DismissCallback {
    void onRetry();

    void onCancel();
}
