/*
 * Registers Vungle under platform ids 111 and 790. At startup it initializes the SDK with the ids
 * string unchanged, unless delayInit() defers it. Privacy state updates are forwarded only once
 * the SDK is initialized.
 */
package com.ads.adapters;

import android.app.Application;

public class VunglePlatform extends AdsSdkAdapterBase {
    public static final int []PLAT_IDS = {111, 790};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String ids) {
        if (delayInit()) {
            return;
        }
        VungleInitManager.getInstance().initSDK(application, ids, null);
    }

    @Override
    public boolean splashInitAdvance() {
        return true;
    }

    @Override
    public void updatePrivacyStates() {
        if (VungleInitManager.getInstance().isInit()) {
            VungleInitManager.getInstance().updatePrivacyStates();
        }
    }
}
