package config;

import java.util.List;

import gson.config.bean.local.VirIds;

/**
 * The host's configuration of one ad platform in an ad zone, filled by the host before it creates the
 * adapter.
 */
public class AdPlatformConfig {
    /** The platform id the adapter is registered under. */
    public int platId;
    /** The sub-platform the host reports under. */
    public int adzPlat;
    /** The platform's ids, comma separated, in the order the adapter reads them (e.g. "appId,placementId"). */
    public String adIdVals;
    /** Virtual ids of the partners a mediating platform can fill through; may be null. */
    public List<VirIds> admobPlatVirIds;
}
