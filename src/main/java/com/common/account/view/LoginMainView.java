/*
 * Builds the login entry screen from the login_main_view layout and routes the user's choice of
 * login method. bindViews reads the configured login types. It shows phone and email buttons, a
 * tourist link when there is no user info or token, and a one-row grid for the remaining
 * third-party types. It adds an agreement checkbox with clickable terms and privacy links only
 * when the app locale value is 0. Every click passes checkAgreement first. Phone, email and
 * tourist clicks set loginType and call startLogin, which opens a status view through
 * LoginManager's router and attaches the matching adapter. Tourist and third-party clicks also
 * notify the listener passed to setDismissCallback, and onDismissed forwards the dismissal to it.
 */
package com.common.account.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.account.core.AdapterStatusView;
import com.common.account.core.BaseLoginAdapter;
import com.common.account.core.DismissableStatusView;
import com.common.account.core.StatusView;
import com.common.account.utils.LoginFormat;
import com.common.account.utils.LoginMainOtherTypeAdapter;
import com.common.account.utils.LoginUtils;
import com.common.common.AppConfig;
import com.common.common.UserAppHelper;
import com.common.common.utils.CommonUtil;
import com.common.game.GameActHelper;
import com.common.login.ui.R;

import game.login.bridge.LoginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录入口主view
 *
 */
public class LoginMainView extends BaseLoginView implements DismissableStatusView {

    /**
     * Set only by setDismissCallback, which casts its argument, so callers must pass a
     * LoginActionListener or the cast fails.
     */
    private LoginCallbacks.LoginActionListener loginListener;

    /**
     * Changed only by the checkbox listener; checkAgreement requires it to be true unless the app
     * locale value is 1.
     */
    private boolean agreementChecked = false;// 用户点击同意
    /**
     * 0 means tourist, 1 phone and 2 email; startLogin reads it to choose the adapter and the view
     * tag.
     */
    private int loginType = 0;
    private TextView touristLink;

    private RecyclerView otherTypeList;
    /**
     * True when neither the phone nor the email button is shown; it hides the grid's tip text and
     * clears its background, and getMaxWidth uses it.
     */
    private boolean noPrimaryLoginType;

    public LoginMainView(@NonNull Context context, String tag) {
        super(context, tag, R.layout.login_main_view);
    }

    /**
     * The span covers the whole looked-up string, so the full piece is tappable; a tap opens the
     * page for the key, and drawing underlines only the two link keys.
     */
    private SpannableString createAgreementSpan(final String key, final int colorRes) {
        String targetString = LoginUtils.getInstance().getStringByName(key);
        SpannableString targetSpan = new SpannableString(targetString);
        targetSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openAgreementPage(key);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                updateLinkStyle(key, ds);
                // Set after super.updateDrawState so that colorRes overrides the default link
                // color.
                ds.setColor(getContext().getResources().getColor(colorRes));//设置字体颜色
            }
        }, 0, targetSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return targetSpan;
    }

    @Override
    public void setDismissCallback(LoginCallbacks.DismissCallback listener) {
        this.loginListener = (LoginCallbacks.LoginActionListener) listener;
    }

    @Override
    public void bindViews(ViewGroup root) {
        super.bindViews(root);
        // Copied into a new list so that the remove calls below leave the list held by LoginUtils
        // unchanged.
        List<String> loginTypes = new ArrayList<>(LoginUtils.getInstance().getLoginTypes());

        boolean phoneLoginShow = false, emailLoginShow = false;

        //手机登录
        if (loginTypes.contains(LoginFormat.PHONE.getLoginType())) {
            View phoneTypeButton = root.findViewById(R.id.login_phone_type);
            phoneTypeButton.setVisibility(View.VISIBLE);
            phoneTypeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    log(" 点击手机登录 ");
                    if (checkAgreement()) {
                        // loginType must be set before startLogin, which reads it.
                        loginType = 1;
                        startLogin();
                    }
                }
            });
            phoneLoginShow = true;
        }
        //邮箱登录
        if (loginTypes.contains(LoginFormat.EMAIL.getLoginType())) {
            View emailTypeButton = root.findViewById(R.id.login_email_type);
            emailTypeButton.setVisibility(View.VISIBLE);
            emailTypeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    log(" 点击邮箱登录 ");
                    if (checkAgreement()) {
                        loginType = 2;
                        startLogin();
                    }
                }
            });
            emailLoginShow = true;
        }
        //游客登录
        if (loginTypes.contains(LoginFormat.TU.getLoginType())) {
            // The tourist link is offered only when there is no user info or the token is empty.
            if (LoginManager.getInstance().userInfo == null || TextUtils.isEmpty(LoginManager.getInstance().getToken())) {
                // With neither phone nor email shown, the link uses the alternate slot
                // login_tourist1_type instead of login_tourist_type.
                touristLink = root.findViewById(!phoneLoginShow && !emailLoginShow ? R.id.login_tourist1_type : R.id.login_tourist_type);
                touristLink.setVisibility(View.VISIBLE);
                touristLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                touristLink.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        log(" 点击游客登录 ");
                        if (checkAgreement()) {
                            loginType = 0;
                            // Unlike phone and email, a tourist click also reports the TU type to
                            // the listener after the status view is opened.
                            startLogin();
                            if (loginListener != null) {
                                loginListener.onLoginClick(getContext(), LoginFormat.TU.getLoginType());
                            }
                        }
                    }
                });
            }
        }
        //其他三方登录
        otherTypeList = root.findViewById(R.id.login_other_type_list);
        noPrimaryLoginType = !phoneLoginShow && !emailLoginShow;
        // Tourist, ATM, email and phone are removed, so the grid lists only the remaining
        // third-party types; remove drops only the first match of each.
        loginTypes.remove(LoginFormat.TU.getLoginType());
        loginTypes.remove(LoginFormat.ATM.getLoginType());
        loginTypes.remove(LoginFormat.EMAIL.getLoginType());
        loginTypes.remove(LoginFormat.PHONE.getLoginType());
        if (!loginTypes.isEmpty()) {
            View moreTypeGroup = root.findViewById(R.id.login_other_type_group);
            if (noPrimaryLoginType) {
                root.findViewById(R.id.login_other_type_tips).setVisibility(View.GONE);
                moreTypeGroup.setBackgroundColor(Color.TRANSPARENT);
            }
            moreTypeGroup.setVisibility(View.VISIBLE);
            // The column count equals the number of remaining types, so all icons share one row;
            // for example, three types give three columns.
            otherTypeList.setLayoutManager(new GridLayoutManager(getContext(), loginTypes.size()));
            LoginMainOtherTypeAdapter adapter = new LoginMainOtherTypeAdapter(getContext(), loginTypes);
            adapter.setOnItemClickListener(new LoginMainOtherTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position, String type) {
                    log(" 点击三方登录登录 " + type);
                    if (checkAgreement()) {
                        if (loginListener != null) {
                            // Third-party clicks never call startLogin; only the listener is told,
                            // with the clicked type.
                            loginListener.onLoginClick(getContext(), type);
                        }
                    }
                }
            });
            otherTypeList.setAdapter(adapter);
        } else {
            log("没有配置三方类型");
        }

        // The agreement UI is shown only when the locale value is 0; otherwise the view just gets
        // a 150dp minimum width.
        if (GameActHelper.getAppLocal() == 0) {
            //用户协议、隐私协议
            root.findViewById(R.id.login_user_agreement_group).setVisibility(View.VISIBLE);
            ((CheckBox) root.findViewById(R.id.login_check_box)).setOnCheckedChangeListener((buttonView, isChecked) -> onAgreementChecked(buttonView, isChecked));
            TextView agreementView = root.findViewById(R.id.login_agreement);
            // The four pieces alternate text and link; only pieces 2 and 4 open a page when
            // tapped.
            agreementView.append(createAgreementSpan("jh_login_xy_login1", R.color.login_privacy_text));
            agreementView.append(createAgreementSpan("jh_login_xy_login2", R.color.login_privacy_link));
            agreementView.append(createAgreementSpan("jh_login_xy_login3", R.color.login_privacy_text));
            agreementView.append(createAgreementSpan("jh_login_xy_login4", R.color.login_privacy_link));
            // A transparent highlight hides the press color on a tapped span, and
            // LinkMovementMethod is what lets the ClickableSpans receive taps.
            agreementView.setHighlightColor(Color.TRANSPARENT);
            agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            setMinimumWidth(CommonUtil.dip2px(getContext(), 150f));
        }
    }

    private void onAgreementChecked(CompoundButton buttonView, boolean isChecked) {
        agreementChecked = isChecked;
        log(String.format("用户%s了用户协议", isChecked ? "勾选" : "取消"));
    }

    private boolean checkAgreement() {
        boolean rst = true;
        // A locale value of 1 skips the check; any other value requires the box to be ticked, or
        // it shows a toast and returns false.
        if (GameActHelper.getAppLocal() == 1) {
            rst = true;
        } else {
            if (!agreementChecked) {
                rst = false;
                LoginUtils.getInstance().showToastOnUiThread(LoginUtils.getInstance().getStringByName("jh_login_yd_login"));
            }
        }
        return rst;
    }

    private void openAgreementPage(String key) {
        if (key.equals("jh_login_xy_login2")) {
            // The page choice uses the AppLocation config value, not GameActHelper.getAppLocal; 1
            // picks the foreign terms page.
            boolean isForeign = AppConfig.getInt("AppLocation", 0) == 1;

            log("点击用户协议 isForeign " + isForeign);
            if (isForeign) {
                NavigationHelper.TermsNavigator.gotoTermsServiceForeignStatic((Activity) UserAppHelper.getInstance().getMainAct());
            } else {
                NavigationHelper.TermsNavigator.gotoTermsServiceStatic((Activity) UserAppHelper.getInstance().getMainAct());
            }
        } else if (key.equals("jh_login_xy_login4")) {
            boolean isForeign = AppConfig.getInt("AppLocation", 0) == 1;
            // Any key other than the two link keys does nothing on tap.
            log("点击隐私协议 isForeign " + isForeign);
            if (isForeign) {
                NavigationHelper.TermsNavigator.gotoPrivacyForeignStatic((Activity) UserAppHelper.getInstance().getMainAct());
            } else {
                NavigationHelper.TermsNavigator.gotoPrivacyPolicyStatic((Activity) UserAppHelper.getInstance().getMainAct());
            }
        }
    }

    private void updateLinkStyle(String key, TextPaint ds) {
        if (key.equals("jh_login_xy_login2") || key.equals("jh_login_xy_login4")) {
            ds.setUnderlineText(true); //设置下划线为true
        } else {
            ds.setUnderlineText(false);
        }
    }

    /**
     * The status is "0" for phone and email, and empty for tourist or an unknown loginType. An
     * unknown type also passes a null view tag to open. The adapter is attached only when the
     * created view accepts one.
     */
    public StatusView startLogin() {
        String status = "0";
        BaseLoginAdapter adapter = null;
        String viewTag = null;
        if (loginType == 0) {
            adapter = LoginManager.getInstance().getAdapter(LoginFormat.TU.getLoginType());
            viewTag = "loading_login_tag";
            status = "";
        } else if (loginType == 1) {
            adapter = LoginManager.getInstance().getAdapter(LoginFormat.PHONE.getLoginType());
            viewTag = "phone_login_tag";
        } else if (loginType == 2) {
            adapter = LoginManager.getInstance().getAdapter(LoginFormat.EMAIL.getLoginType());
            viewTag = "email_login_tag";
        } else {
            status = "";
        }
        //展示等待遮盖
        StatusView loadingView = LoginManager.getInstance().getViewRouter().open(viewTag, status);
        if (adapter != null && loadingView instanceof AdapterStatusView) {
            ((AdapterStatusView) loadingView).setLoginAdapter(adapter);
        }
        return loadingView;
    }

    @Override
    public float getMaxWidth() {
        // Applies only with no phone or email button and a nonzero locale value; for example,
        // three configured types give 50 × 3 + 110 = 260dp, converted by dipToPx. The count
        // includes every configured type, not only the grid's.
        if (noPrimaryLoginType && GameActHelper.getAppLocal() != 0) {
            return dipToPx(50 * LoginUtils.getInstance().getLoginTypes().size() + 110);
        }
        return super.getMaxWidth();
    }

    @Override
    public void onDismissed() {
        // The base dismissal runs before the listener is told.
        super.onDismissed();
        if (loginListener != null) {
            loginListener.onDisMiss();
        }
    }
}
