package config;

import java.util.List;

/**
 * The host's configuration of one ad zone (the place in the game an ad is shown), filled by the host.
 */
public class AdCallback {
    /** The kind of ad the zone shows, as sent in bid requests. */
    public int adzType;
    /** The zone's key. */
    public String adzCode;
    /** The platforms configured for the zone. */
    public List<AdPlatformConfig> adPlatConfigs;
}
