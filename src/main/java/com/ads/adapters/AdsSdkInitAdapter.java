/*
 * Exposes the single platform id 872 through getPLAT_IDS and leaves the SDK initialization hook
 * empty, so calling it has no effect.
 */
package com.ads.adapters;

import android.app.Application;

public class AdsSdkInitAdapter extends AdsSdkAdapterBase {
    public final static int[] PLAT_IDS = new int[]{872};
    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String ids) {
    }
}
