/*
 * Stand-in for the maker's ad utilities (com.jh.utils): finds the virtual ids of a partner that a
 * mediating platform filled through.
 */
package com.jh.utils;

import android.text.TextUtils;

import config.AdCallback;
import config.AdPlatformConfig;
import gson.config.bean.local.VirIds;

public class VirIdsManager {
    private static final VirIdsManager instance = new VirIdsManager();

    public static VirIdsManager getInstance() {
        return instance;
    }

    /**
     * The virtual ids named name (any case) under the zone's platform parentPlatId, or null.
     */
    public VirIds getVirIdsByName(AdCallback adzConfig, String name, int parentPlatId) {
        if (adzConfig == null || adzConfig.adPlatConfigs == null || TextUtils.isEmpty(name)) {
            return null;
        }
        for (AdPlatformConfig platConfig : adzConfig.adPlatConfigs) {
            if (platConfig.platId != parentPlatId || platConfig.admobPlatVirIds == null) {
                continue;
            }
            for (VirIds virIds : platConfig.admobPlatVirIds) {
                if (name.equalsIgnoreCase(virIds.name)) {
                    return virIds;
                }
            }
        }
        return null;
    }
}
