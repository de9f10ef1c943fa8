/*
 * A lazily created singleton that initializes the NetMarvel SDK for SdkInitManagerBase and reports
 * the outcome through OnInitSuccess or OnInitFaile. Init requires Android 8.0 (API 26); on older
 * devices it fails at once without calling the SDK.
 */
package com.ads.adapters;

import android.content.Context;
import android.os.Build;

import com.net.api.NetAdSDK;
import com.net.api.NetmarvelInitListener;

public class NetMarvelInitManager extends SdkInitManagerBase {

    private static NetMarvelInitManager instance = null;
    /**
     * Double-checked locking builds the single instance on the first call.
     */
    public static NetMarvelInitManager getInstance() {
        if (instance == null) {
            synchronized (NetMarvelInitManager.class) {
                if (instance == null)
                    instance = new NetMarvelInitManager();
            }
        }
        return instance;
    }

    private NetMarvelInitManager() {
        TAG = "NetMarvelInitManager ";
    }
    public boolean canUseNetMarvel(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            return true;
        }
        else{
            return false;
        }
    }

    @Override
    public void initPlatforSDK(Context context) {
        if(!canUseNetMarvel()){
            OnInitFaile("");
            return;
        }
        // The debug flags and the channel are set before initialize, so they apply from the start.
        NetAdSDK.getInstance().setAdDebug(false);
        NetAdSDK.getInstance().setLogDebug(false);
        NetAdSDK.getInstance().setChannel("adv");

        // Both outcomes pass an empty string to the base callbacks; the SDK's failure message and
        // code are not forwarded.
        NetAdSDK.getInstance().initialize(context, FIRSTID, new NetmarvelInitListener() {
            @Override
            public void initSuccess() {
                OnInitSuccess("");
            }

            @Override
            public void initFail(String msg, int code) {
                OnInitFaile("");
            }
        });
    }

}
