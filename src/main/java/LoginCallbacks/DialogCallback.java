/*
 * Adds a confirm event to the shared dismiss and no-UI events.
 */
package LoginCallbacks;

/**
 * A confirm dialog: confirmed, or dismissed.
 */
public interface DialogCallback extends DismissCallback {
    void onConfirm();
}
