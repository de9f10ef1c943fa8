/*
 * Reports a fixed platform id list and starts AdsSdkInitManager with the application and id
 * string, unless delayInit defers it; splash init may run in advance.
 */
package com.ads.adapters;

import android.app.Application;

public class AdsSdkAdapter extends AdsSdkAdapterBase {
	public static final int PLAT_IDS[] = { 635, 649, 681, 716, 818, 673, 668, 669, 245, 246 };
	
	@Override
	public int[] getPLAT_IDS() {
		return PLAT_IDS;
	}

	@Override
	public void initAdsSdk(Application application, String ids) {
		if(delayInit()){
			return;
		}
		AdsSdkInitManager.getInstance().initSDK(application, ids, null);
	}

	@Override
	public boolean splashInitAdvance() {
		return true;
	}
}
