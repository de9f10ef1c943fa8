/*
 * Shows a small, centered loading box over the main activity, above a dimmed mask that blocks
 * touches to the screen beneath it. setStatus ignores its argument and calls showLoading.
 * showLoading tears down any earlier box, adds a new mask, then adds this view as a 100dp square
 * holding a spinning 60dp image. The mask and the spinner animation are kept in fields so that
 * dismissView, reached through finish, can stop the spinner and detach both views.
 */
package com.common.account.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.account.core.StatusView;
import com.common.account.utils.LoginUtils;
import com.common.common.UserAppHelper;
import com.common.common.ct.CtUrlHelper;
import com.common.common.utils.CommonUtil;

public class LoadingStatusView extends RelativeLayout implements StatusView {
    private RelativeLayout maskLayout;
    /** The spinner's endless turn; dismissView cancels it. */
    private ObjectAnimator anim;

    /**
     * Only clears the padding and stores the tag; nothing appears until setStatus or showLoading
     * runs.
     */
    public LoadingStatusView(Context context, String tag) {
        super(context);
        setPadding(0, 0, 0, 0);
        setTag(tag);
    }

    /**
     * Stops the spinner and clears the children, then detaches this view and the mask. Each detach
     * is skipped when that view is not attached.
     */
    private void dismissView() {
        log(" 移除小状态窗");
        if (anim != null) {
            anim.cancel();
        }
        removeAllViews();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (null != maskLayout) {
            ViewGroup maskParent = (ViewGroup) maskLayout.getParent();
            if (maskParent != null) {
                maskParent.removeView(maskLayout);
            }
        }
    }

    @Override
    public void finish() {
        log(" finish");
        dismissView();
    }

    private void log(String msg) {
        LoginUtils.logLoginEvent(" StatusView  ---" + msg);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addMask(Activity activity) {
        //先移除
        if (maskLayout != null) {
            // A mask left from an earlier show is detached before a new one is built, so repeated
            // shows never stack masks.
            ViewGroup maskParent = (ViewGroup) maskLayout.getParent();
            if (maskParent != null) {
                maskParent.removeView(maskLayout);
            }
        }
        //创建遮罩层
        maskLayout = new RelativeLayout(activity);
        // Alpha 160 of 255 gives black at roughly 63% opacity over the screen.
        maskLayout.setBackgroundColor(Color.argb(160, 0, 0, 0));
        //要拦截落在遮罩层的点击事件
        maskLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so views under the mask get no input while
                // it is attached.
                return true;
            }
        });
        FrameLayout.LayoutParams maskParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // addContentView places the mask on top of the current content, covering the whole window
        // area.
        activity.addContentView(maskLayout, maskParam);
    }

    @Override
    public void setStatus(String status) {
        // The status value is ignored; any value shows the same loading box.
        showLoading();
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    /**
     * 显示 登录中 等待 view
     */
    public LoadingStatusView showLoading() {
        log(" showRequestingView 展示登录小状态窗");
        Activity act = (Activity) UserAppHelper.getInstance().getMainAct();
        // With no main activity, or one that is finishing, nothing is shown and this view is
        // returned unchanged.
        if (null == act || act.isFinishing()) {
            return this;
        }
        // A box already shown is removed first, so showing again replaces it.
        dismissView();
        //显示Mask
        addMask(act);
        setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_shape_round_bg_white"));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.width = CommonUtil.dip2px(act, 100f);
        params.height = CommonUtil.dip2px(act, 100f);
        params.gravity = Gravity.CENTER;
        // The mask was added first, so this box is drawn above it.
        act.addContentView(this, params);

        ImageView loadingIv = new ImageView(act);
        loadingIv.setId(10006);
        loadingIv.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_logging"));
        LayoutParams loadingParam = new LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loadingParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingParam.width = CommonUtil.dip2px(act, 60f);
        loadingParam.height = CommonUtil.dip2px(act, 60f);
        addView(loadingIv, loadingParam);
        // One full turn every 2000 ms, repeated without end until dismissView cancels it.
        anim = ObjectAnimator.ofFloat(loadingIv, "rotation", 0f, 360f);
        anim.setDuration(2000);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
        return this;
    }
}
