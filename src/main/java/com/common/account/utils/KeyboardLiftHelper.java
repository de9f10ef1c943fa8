/*
 * Keeps an input view visible above the soft keyboard in an Activity window. attachTo hooks a
 * KeyboardHelper whose show and hide callbacks both call shiftView. shiftView compares the decor
 * view height with the visible window frame and animates the view's translationY up, or back to
 * zero. attachTo also installs a global layout listener that shows the view only while it is the
 * last child of its parent, and release removes both hooks.
 */
package com.common.account.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.common.game.KeyboardHelper;

/**
 * 提供键盘键盘弹起时，对界面弹起时的处理，
 */
public class KeyboardLiftHelper {
    private View decorView;
    private KeyboardHelper keyboardHelper;
    private int translationOffset;
    private int decorHeight;
    private ObjectAnimator translateAnimator;
    private Rect visibleFrame;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private void shiftView(View view) {
        // The height read in attachTo can be 0 if the window had not been laid out yet, so it is
        // read again on first use.
        if (decorHeight == 0) {
            decorHeight = decorView.getHeight();
        }
        decorView.getWindowVisibleDisplayFrame(visibleFrame);

        // The visible frame ends above the decor bottom while the keyboard covers part of the
        // window. Example: decor 1920, frame bottom 1100, view 600 tall gives 1100 - (300 + 960) -
        // 20 = -180, so the view slides up 180 px. That leaves a window-centred view with its
        // bottom 20 px above the frame edge.
        if (decorHeight > visibleFrame.bottom) {
            Rect viewRect = new Rect();
            view.getLocalVisibleRect(viewRect);
            int distance = visibleFrame.bottom - (view.getHeight() / 2 + decorHeight / 2) - 20;

            translationOffset = distance;
            // One animator is created on the first shift and then reused; only its target value
            // changes.
            if (translateAnimator == null) {
                translateAnimator = ObjectAnimator.ofFloat(view, "translationY", distance);
                translateAnimator.setDuration(200);
            } else {
                translateAnimator.setFloatValues(distance);
            }
            translateAnimator.start();
        } else if (translationOffset != 0 && translateAnimator != null) {
            translateAnimator.setFloatValues(0);
            translateAnimator.start();
        }

    }

    public KeyboardLiftHelper() {
    }

    public void release() {
        if (keyboardHelper != null) {
            keyboardHelper.detach();
        }
        if (layoutListener != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public void attachTo(View view) {
        Context context = view.getContext();
        // Nothing is set up for a non-Activity context, and release then has nothing to undo.
        if (context instanceof Activity) {
            decorView = ((Activity) context).getWindow().getDecorView();
            decorHeight = decorView.getHeight();
            visibleFrame = new Rect();

            keyboardHelper = new KeyboardHelper((Activity) view.getContext());
            keyboardHelper.start();
            keyboardHelper.setOnKeyboardStatusChangeListener(new KeyboardHelper.OnKeyboardStatusChangeListener() {
                @Override
                public void onKeyboardShow(int keyboardHeight) {
                    shiftView(view);
                }

                @Override
                public void onKeyboardHide(int oldKeyboardHeight) {
                    shiftView(view);
                }
            });
            view.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 当前ViewParent中View的个数
                    ViewParent viewParent = view.getParent();
                    // A detached view has no parent to inspect, so the check is skipped.
                    if (viewParent == null) {
                        return;
                    }
                    // Among stacked sibling pages, only the last child stays visible. The others
                    // are hidden with INVISIBLE, which keeps their size and place in the layout.
                    int count = ((ViewGroup) view.getParent()).getChildCount();
                    // 当前ViewParent中View的最底部的View
                    View lastChildView = ((ViewGroup) view.getParent()).getChildAt(count - 1);
                    if (lastChildView != view) { // 当前页面为最底层页面时，需要手动设置可见，以修正界面切换时可见性异常的问题
                        view.setVisibility(View.INVISIBLE); // !!! 不能为GONE
                        return;
                    }
                    view.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
