/*
 * Gives each login view one base. The constructor inflates the layout into this frame and calls
 * bindViews. setStatus attaches the frame, centered, over the main activity, and finish detaches
 * it. Subclasses override bindViews to wire their controls and onDismissed to report the close
 * control.
 */
package com.common.account.view;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.account.core.StatusView;
import com.common.account.utils.LoginUtils;
import com.common.common.UserAppHelper;
import com.common.login.ui.R;

/**
 * A login view made from a layout. It is added to the main activity's content when its status is set,
 * found there by its tag, and closed by the layout's close control (login_close).
 */
public abstract class BaseLoginView extends FrameLayout implements StatusView {

    public BaseLoginView(Context context, String tag, int layoutId) {
        super(context);
        setTag(tag);
        // Inflated without attaching, so the layout's root gets layout params from this frame,
        // then added as the only child.
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, this, false);
        addView(root);
        // bindViews runs inside this constructor, before a subclass's field initializers. Any
        // subclass field it sets must have no initializer, or that initializer resets it once
        // super() returns.
        bindViews(root);
    }

    public void bindViews(ViewGroup root) {
        View close = root.findViewById(R.id.login_close);
        if (close != null) {
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDismissed();
                }
            });
        }
    }

    /**
     * The close control was tapped: the view goes.
     */
    public void onDismissed() {
        finish();
    }

    public void log(String msg) {
        LoginUtils.logLoginEvent(getClass().getSimpleName() + " ---" + msg);
    }

    public float dipToPx(float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    /**
     * The widest the view is drawn.
     */
    public float getMaxWidth() {
        return dipToPx(360);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = (int) getMaxWidth();
        // Both an unlimited width and one wider than the cap become AT_MOST the cap. At density 3
        // the cap is 1080 px, so an exact 1440 px becomes at most 1080, while an exact 900 px
        // stays.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(widthMeasureSpec) > max) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setStatus(String status) {
        Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        // Attached only once: a view that already has a parent stays in place. With no main
        // activity, or with one that is finishing, nothing is shown.
        if (getParent() == null && activity != null && !activity.isFinishing()) {
            activity.addContentView(this, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    @Override
    public boolean isShowing() {
        // isShown is false while the view is detached, or while it or any parent is hidden, for
        // example when set GONE.
        return isShown();
    }

    @Override
    public void finish() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
