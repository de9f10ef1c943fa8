/*
 * Two closing events that every other login dialog callback extends.
 */
package LoginCallbacks;

/**
 * Told when a login view is closed, or, with no view to show, that the flow goes on without one.
 */
public interface DismissCallback {
    void onDisMiss();

    void onNoUiMiss();
}
