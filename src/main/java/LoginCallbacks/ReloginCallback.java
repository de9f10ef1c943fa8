/*
 * Adds a relogin choice to the shared dismiss and no-UI events.
 */
package LoginCallbacks;

/**
 * The dialog shown when the login is no longer valid: log in again, or dismiss.
 */
public interface ReloginCallback extends DismissCallback {
    void onRelogin();
}
