/*
 * Holds one mediation result: an ordered list of ad units, optional primary, secondary, fallback
 * and backup ads, a refresh interval, an auto-refresh flag, a label, a token and JSON extras.
 * Instances come only from createDefault or Builder, since the constructor is private. The builder
 * hands over list references rather than copies. A bundle and its builder therefore share lists,
 * and applyTimeouts and promoteSecondaryAd rewrite those shared lists in place.
 */
package ads.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import adunit.AdUnit;
import util.TextUtil;

import org.json.JSONObject;

public class AdBundle<T extends AdUnit> {
    @Nullable
    private String label;
    @Nullable
    private T primaryAd;
    @Nullable
    private T secondaryAd;
    @Nullable
    private List<T> fallbackAds;
    @Nullable
    private List<T> backupAds;
    private boolean autoRefresh;
    @NonNull
    private List<T> ads = new ArrayList();
    private int refreshInterval;
    @Nullable
    private JSONObject extras;

    @Nullable
    private String token;

    private AdBundle() {
    }

    @NonNull
    public static <T extends AdUnit> AdBundle<T> createDefault() {
        AdBundle<T> adBundle = new AdBundle<>();
        adBundle.ads = new ArrayList<>();
        adBundle.refreshInterval = 30;
        adBundle.label = "";
        adBundle.token = "";
        return adBundle;
    }

    @Nullable
    public T getPrimaryAd() {
        return primaryAd;
    }

    @Nullable
    public String getLabel() {
        return label;
    }

    @Nullable
    public T getSecondaryAd() {
        return secondaryAd;
    }

    @Nullable
    public String getToken() {
        return token;
    }

    /**
     * 根据ID查找广告
     */
    @Nullable
    public AdUnit findAdById(@Nullable String adId) {
        if (TextUtil.isEmpty(adId)) {
            return null;
        }

        for (T ad : ads) {
            if (adId.equals(ad.getId())) return ad;
        }
        return null;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    @Nullable
    public JSONObject getExtras() {
        return extras;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    @NonNull
    public List<T> getAds() {
        return ads;
    }

    public static class Builder<T extends AdUnit> {
        @Nullable
        private T primaryAd;
        @Nullable
        private T secondaryAd;
        @Nullable
        private List<T> fallbackAds;
        @Nullable
        private List<T> backupAds;
        private boolean autoRefresh;
        @NonNull
        private List<T> ads;
        private int refreshInterval;
        @Nullable
        private JSONObject extras;
        @Nullable
        private String token;
        @Nullable
        private String label;

        public Builder() {
            ads = new ArrayList<>();
        }

        /**
         * Copies references only, so mutating calls on the new builder also change this source
         * bundle's lists.
         */
        public Builder(@NonNull AdBundle<T> adBundle) {
            this.ads = adBundle.ads;
            this.fallbackAds = adBundle.fallbackAds;
            this.backupAds = adBundle.backupAds;
            this.secondaryAd = adBundle.secondaryAd;
            this.token = adBundle.token;
            this.label = adBundle.label;
            this.refreshInterval = adBundle.refreshInterval;
            this.extras = adBundle.extras;
            this.autoRefresh = adBundle.autoRefresh;
            this.primaryAd = adBundle.primaryAd;
        }

        /**
         * Keeps the caller's list itself; promoteSecondaryAd and applyTimeouts later remove and
         * add on it, so it must be modifiable.
         */
        public Builder(@NonNull List<T> ads) {
            this.ads = ads;
        }

        public Builder(@NonNull JSONObject extras) {
            // Chains to the no-arg constructor so ads starts as a new empty list rather than null.
            this();
            this.extras = extras;
        }

        @NonNull
        public Builder<T> setPrimaryAd(@Nullable T primaryAd) {
            this.primaryAd = primaryAd;
            return this;
        }

        public Builder<T> setAutoRefresh(boolean autoRefresh) {
            this.autoRefresh = autoRefresh;
            return this;
        }

        @NonNull
        public AdBundle<T> build() {
            AdBundle<T> adBundle = new AdBundle<>();
            adBundle.ads = this.ads;
            adBundle.fallbackAds = this.fallbackAds;
            adBundle.backupAds = this.backupAds;
            adBundle.secondaryAd = this.secondaryAd;
            adBundle.token = this.token;
            adBundle.label = this.label;
            adBundle.refreshInterval = this.refreshInterval;
            adBundle.extras = this.extras;
            adBundle.autoRefresh = this.autoRefresh;
            adBundle.primaryAd = this.primaryAd;
            return adBundle;
        }

        public Builder<T> setToken(@Nullable String token) {
            this.token = token;
            return this;
        }

        /**
         * Moves the ad to the end of each list holding it by removing its first equal entry and
         * appending it again, e.g. ads [A, B, C] becomes [B, C, A]. Lists without it are
         * unchanged, and the ad becomes secondaryAd even when no list contained it.
         */
        public Builder<T> promoteSecondaryAd(@NonNull T ad) {
            if (ads.remove(ad)) {
                ads.add(ad);
            }
            if (fallbackAds != null && fallbackAds.remove(ad)) {
                fallbackAds.add(ad);
            }

            if (backupAds != null && backupAds.remove(ad)) {
                backupAds.add(ad);
            }

            secondaryAd = ad;
            return this;
        }

        public Builder<T> setLabel(@Nullable String label) {
            this.label = label;
            return this;
        }

        public Builder<T> setRefreshInterval(int refreshInterval) {
            this.refreshInterval = refreshInterval;
            return this;
        }

        public Builder<T> setFallbackAds(List<T> fallbackAds) {
            this.fallbackAds = fallbackAds;
            return this;
        }

        private int resolveTimeout(@NonNull T ad, @NonNull String formatType) {
            // 只有 inline 广告且非长期有效时使用较短超时
            if (formatType.equals("inline") && !ad.isLongLived()) {
                return 300000; // 5分钟
            }
            return 3600000; // 1小时
        }

        @NonNull
        private List<T> processAds(List<T> ads, @NonNull String formatType) {
            List<T> processedAds = new ArrayList<>();
            for (T ad : ads) {
                if (ad != null) {
                    T processed = (T) ad.withTimeouts(refreshInterval, resolveTimeout(ad, formatType));
                    if (processed != null) processedAds.add(processed);
                }
            }
            ads.clear();
            ads.addAll(processedAds);
            return ads;
        }

        public Builder<T> applyTimeouts(@NonNull String formatType) {
            // Reads refreshInterval now, so setRefreshInterval must come first to take effect.
            // Processes the backup, fallback and main lists, then the secondary ad, whose null
            // result would clear it; primaryAd is not rewritten.
            if (backupAds != null) processAds(backupAds, formatType);
            if (fallbackAds != null) processAds(fallbackAds, formatType);
            processAds(ads, formatType);
            if (secondaryAd != null) secondaryAd = (T) secondaryAd.withTimeouts(refreshInterval, resolveTimeout(secondaryAd, formatType));
            return this;
        }

        public Builder<T> setSecondaryAd(@Nullable T secondaryAd) {
            this.secondaryAd = secondaryAd;
            return this;
        }

        public Builder<T> setBackupAds(List<T> backupAds) {
            this.backupAds = backupAds;
            return this;
        }
    }
}
