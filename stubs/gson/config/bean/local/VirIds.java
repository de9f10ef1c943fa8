/*
 * Stand-in for the maker's configuration beans (gson.config.bean.local): the ids under which a partner
 * of a mediating platform is reported.
 */
package gson.config.bean.local;

public class VirIds {
    /** The partner's name, as the mediating platform names it. */
    public String name;
    public int platformId;
    public int adzPlat;
    public String virId;

    public int getPlatformId() {
        return platformId;
    }

    public int getAdzPlat() {
        return adzPlat;
    }

    public String getVirId() {
        return virId;
    }
}
