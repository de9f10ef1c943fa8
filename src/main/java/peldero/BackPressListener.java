/*
 * Single-method callback for back presses; AdRenderer accepts one or null.
 */
package peldero;

public interface BackPressListener {
    void onBackPressed();
}
