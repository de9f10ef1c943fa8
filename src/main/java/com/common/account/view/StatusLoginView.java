/*
 * Shows a modal login-status card over the main activity, with a touch-blocking mask behind it.
 * setStatus maps "success" and "fail" to the result cards and any other value to a connecting card
 * with a spinner. Each show method gets the main activity, clears the previous card with
 * removeSelf, adds a fresh mask and then adds this view as a centered 360 by 230dp card before
 * building its children. The fail card has a close button, and the success card closes itself
 * after 800 ms. Both paths call the dismiss callback once and clear it, while finish tears down
 * without calling it.
 */
package com.common.account.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.account.core.DismissableStatusView;
import com.common.account.utils.LoginUtils;
import com.common.common.UserAppHelper;
import com.common.common.ct.CtUrlHelper;
import com.common.common.utils.CommonUtil;

/**
 * 显示登录结果 view
 *
 */
public class StatusLoginView extends RelativeLayout implements DismissableStatusView {
    /**
     * Called at most once for each set: the close button and the success timer clear it right
     * after calling it, and finish never calls it.
     */
    private LoginCallbacks.DismissCallback dismissListener;
    private RelativeLayout maskLayout;
    /** The in-progress spinner's endless turn; removeSelf cancels it. */
    private ObjectAnimator anim;

    public StatusLoginView(Context context, String tag) {
        super(context);
        setPadding(0, 0, 0, 0);
        setTag(tag);
    }

    /**
     * The 20dp icon sits in a wrapper at the card's top right; the icon is not clickable, so taps
     * on it reach the wrapper's listener.
     */
    private void addCloseButton(Activity act) {
        RelativeLayout closeButtonLayout = new RelativeLayout(act);
        RelativeLayout.LayoutParams closeButtonLayoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeButtonLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButtonLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(closeButtonLayout, closeButtonLayoutParam);
        ImageView closeButtonView = new ImageView(act);
        closeButtonView.setClickable(false);
        closeButtonView.setFocusable(false);
        closeButtonView
                .setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_closebtn"));
        RelativeLayout.LayoutParams buttonViewParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonViewParam.width = CommonUtil.dip2px(act, 20f);
        buttonViewParam.height = CommonUtil.dip2px(act, 20f);
        // The margins enlarge the wrapper around the icon, which widens the tap area beyond the
        // bare 20dp image.
        buttonViewParam.setMargins(CommonUtil.dip2px(act, 20f), CommonUtil.dip2px(act, 20f),
                CommonUtil.dip2px(act, 20f), 0);
        buttonViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        closeButtonLayout.addView(closeButtonView, buttonViewParam);
        closeButtonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissListener != null) {
                    // Clearing the callback after the call keeps a second tap or the success timer
                    // from reporting the same dismissal again.
                    dismissListener.onDisMiss();
                    dismissListener = null;
                }
                removeSelf();
            }
        });
    }

    /**
     * Stops the spinner and clears the children first so the next show method starts from an empty
     * card. Then it detaches this view and the mask. Each detach is skipped when that view is not
     * attached, so repeated calls do nothing more.
     */
    private void removeSelf() {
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
    public void setDismissCallback(LoginCallbacks.DismissCallback listener) {
        this.dismissListener = listener;
    }

    @Override
    public void finish() {
        log(" finish");
        removeSelf();
    }

    private void log(String msg) {
        LoginUtils.logLoginEvent("LoginStatusView ---" + msg);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showMask(Activity activity) {
        //先移除
        if (maskLayout != null) {
            // A mask from an earlier card is detached first so that switching cards never stacks
            // masks.
            ViewGroup maskParent = (ViewGroup) maskLayout.getParent();
            if (maskParent != null) {
                maskParent.removeView(maskLayout);
            }
        }
        //创建遮罩层
        maskLayout = new RelativeLayout(activity);
        maskLayout.setBackgroundColor(Color.argb(160, 0, 0, 0));
        //要拦截落在遮罩层的点击事件
        maskLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes every touch so the screen under the mask gets no input while a card
                // shows.
                return true;
            }
        });
        FrameLayout.LayoutParams maskParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        activity.addContentView(maskLayout, maskParam);
    }

    @Override
    public void setStatus(String status) {
        // The match is exact and case-sensitive, and equals on the literal handles null; null or
        // any other string shows the connecting card.
        if ("success".equals(status)) {
            showSuccessView();
        } else if ("fail".equals(status)) {
            showFailView();
        } else {
            showLoggingView();
        }
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    /**
     * 显示 失败 view
     */
    public void showFailView() {
        log(" 展示失败 view ...");
        Activity act = (Activity) UserAppHelper.getInstance().getMainAct();
        if (null == act || act.isFinishing()) {
            return;
        }
        // Removal must come before addContentView: Android refuses to add a view that already has
        // a parent, and this also empties the old card's children.
        removeSelf();
        //显示Mask
        showMask(act);
        setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_shape_round_bg_white"));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.width = CommonUtil.dip2px(act, 360f);
        params.height = CommonUtil.dip2px(act, 230f);
        params.gravity = Gravity.CENTER;
        act.addContentView(this, params);
        addCloseButton(act);
        ImageView iconIv = new ImageView(act);
        // A fixed id lets the message's BELOW rule refer to the icon.
        iconIv.setId(10008);
        iconIv.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_fail"));
        LayoutParams iconParam = new LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        iconParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconParam.setMargins(0, 0, CommonUtil.dip2px(act, 20f), 0);
        iconParam.width = CommonUtil.dip2px(act, 60f);
        iconParam.height = CommonUtil.dip2px(act, 60f);
        addView(iconIv, iconParam);
        TextView messageTv = new TextView(act);
        messageTv.setText(LoginUtils.getInstance().getStringByName("jh_dl_login_fail"));
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        messageTv.setTextColor(Color.parseColor("#333333"));
        RelativeLayout.LayoutParams messageTvParam = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        messageTvParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The message is placed 20dp under the icon and centered horizontally.
        messageTvParam.addRule(RelativeLayout.BELOW, iconIv.getId());
        messageTvParam.setMargins(0, CommonUtil.dip2px(act, 20f), 0, 0);
        addView(messageTv, messageTvParam);
    }

    /**
     * 显示 成功 view
     */
    public void showSuccessView() {
        log(" 展示登录成功 view ...");
        Activity act = (Activity) UserAppHelper.getInstance().getMainAct();
        if (null == act || act.isFinishing()) {
            return;
        }
        removeSelf();
        //显示Mask
        showMask(act);
        setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_shape_round_bg_white"));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.width = CommonUtil.dip2px(act, 360f);
        params.height = CommonUtil.dip2px(act, 230f);
        params.gravity = Gravity.CENTER;
        act.addContentView(this, params);
        ImageView iconIv = new ImageView(act);
        iconIv.setId(10007);
        iconIv.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_success"));
        LayoutParams iconParam = new LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        iconParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconParam.setMargins(0, 0, CommonUtil.dip2px(act, 20f), 0);
        iconParam.width = CommonUtil.dip2px(act, 60f);
        iconParam.height = CommonUtil.dip2px(act, 60f);
        addView(iconIv, iconParam);
        TextView messageTv = new TextView(act);
        messageTv.setText(LoginUtils.getInstance().getStringByName("jh_login_suc"));
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        messageTv.setTextColor(Color.parseColor("#333333"));
        RelativeLayout.LayoutParams messageTvParam = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        messageTvParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        messageTvParam.addRule(RelativeLayout.BELOW, iconIv.getId());
        messageTvParam.setMargins(0, CommonUtil.dip2px(act, 20f), 0, 0);
        addView(messageTv, messageTvParam);
        //0.8秒后自动调掉
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dismissListener != null) {
                    dismissListener.onDisMiss();
                    dismissListener = null;
                }
                removeSelf();
            }
        }, 800);
    }

    /**
     * 显示 登录中 view
     */
    public void showLoggingView() {
        log(" 展示登录中 view ...");
        Activity act = (Activity) UserAppHelper.getInstance().getMainAct();
        if (null == act || act.isFinishing()) {
            return;
        }
        // Clearing first cancels any running spinner and empties the card before the new one is
        // built.
        removeSelf();
        //显示Mask
        showMask(act);
        setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_shape_round_bg_white"));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.width = CommonUtil.dip2px(act, 360f);
        params.height = CommonUtil.dip2px(act, 230f);
        params.gravity = Gravity.CENTER;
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
        // One turn every 2000 ms, without end, until removeSelf cancels it.
        anim = ObjectAnimator.ofFloat(loadingIv, "rotation", 0f, 360f);
        anim.setDuration(2000);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
        TextView messageTv = new TextView(act);
        messageTv.setText(LoginUtils.getInstance().getStringByName("jh_login_connecting"));
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        messageTv.setTextColor(Color.parseColor("#333333"));
        RelativeLayout.LayoutParams messageTvParam = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        messageTvParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The message sits below the spinner's id, 20dp down and centered horizontally.
        messageTvParam.addRule(RelativeLayout.BELOW, loadingIv.getId());
        messageTvParam.setMargins(0, CommonUtil.dip2px(act, 20f), 0, 0);
        addView(messageTv, messageTvParam);
    }
}
