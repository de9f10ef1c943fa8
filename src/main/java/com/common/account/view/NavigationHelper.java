/*
 * Opens an address taken from a string resource with an ACTION_VIEW intent, so the system picks
 * the app that views it. The four public methods differ only in the resource name they pass.
 */
package com.common.account.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.account.utils.LoginUtils;

/**
 * Opens the pages the login panel links to.
 */
public class NavigationHelper {

    /**
     * The terms of service and privacy pages, at home and abroad; each address is a string resource.
     */
    public static class TermsNavigator {

        public static void gotoTermsServiceStatic(Activity activity) {
            open(activity, "login_terms_url");
        }

        public static void gotoTermsServiceForeignStatic(Activity activity) {
            open(activity, "login_terms_url_foreign");
        }

        public static void gotoPrivacyPolicyStatic(Activity activity) {
            open(activity, "login_privacy_url");
        }

        public static void gotoPrivacyForeignStatic(Activity activity) {
            open(activity, "login_privacy_url_foreign");
        }

        private static void open(Activity activity, String urlName) {
            String url = LoginUtils.getInstance().getStringByName(urlName);
            // A null activity or an empty address opens nothing, and no intent is started.
            if (activity != null && !TextUtils.isEmpty(url)) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }
    }
}
