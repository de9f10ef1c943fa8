/*
 * Registers platform id 709 and starts the Chartboost init manager with the given ids, unless
 * delayInit says to defer. Privacy updates are forwarded only after that SDK reports it is
 * initialized.
 */
package com.ads.adapters;

import android.app.Application;

public class PlatformAdsInitAdapter extends AdsSdkAdapterBase {

    public static final int[] PLAT_IDS = new int[] { 709 };

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String ids) {
        if (delayInit()){
            return;
        }
        ChartboostInitManager.getInstance().initSDK(application, ids, null);
    }

    @Override
    public void updatePrivacyStates() {
        boolean sdkInit = ChartboostInitManager.getInstance().isInit();
        // Before init there is nothing to update; the init path is responsible for applying
        // privacy settings.
        if (sdkInit){
            ChartboostInitManager.getInstance().updatePrivacyStates();
        }
    }

}
