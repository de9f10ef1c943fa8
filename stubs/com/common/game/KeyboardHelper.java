/*
 * Stand-in for the maker's game library (com.common.game): tells when the soft keyboard shows or hides,
 * from the layout changes of the activity's window.
 */
package com.common.game;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardStatusChangeListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide(int oldKeyboardHeight);
    }

    private final View decorView;
    private OnKeyboardStatusChangeListener listener;
    private int keyboardHeight;

    public KeyboardHelper(Activity activity) {
        decorView = activity.getWindow().getDecorView();
    }

    public void start() {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void detach() {
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public void setOnKeyboardStatusChangeListener(OnKeyboardStatusChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The part of the window the visible frame leaves out at the bottom is the keyboard.
     */
    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        decorView.getWindowVisibleDisplayFrame(frame);
        int height = Math.max(0, decorView.getHeight() - frame.bottom);
        int old = keyboardHeight;
        keyboardHeight = height;
        if (listener == null || height == old) {
            return;
        }
        if (height > 0) {
            listener.onKeyboardShow(height);
        } else {
            listener.onKeyboardHide(old);
        }
    }
}
