/*
 * Carries an ad's display text (title, subtitle, description), a clickable flag and a landing URL.
 * Only the landing URL can be set here; the other fields are read through getters.
 */
package ads.mediation;

import androidx.annotation.Nullable;

import java.net.URL;

public class AdCreative {
    @Nullable
    private URL landingUrl;
    @Nullable
    private String description;
    @Nullable
    private Boolean clickable;
    @Nullable
    private String subtitle;
    @Nullable
    private String title;

    public void setLandingUrl(@Nullable URL landingUrl) {
        this.landingUrl = landingUrl;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public Boolean isClickable() {
        return clickable;
    }

    @Nullable
    public String getSubtitle() {
        return subtitle;
    }

    @Nullable
    public URL getLandingUrl() {
        return landingUrl;
    }
}
