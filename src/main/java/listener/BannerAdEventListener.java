/*
 * Adds the banner's load, show, click and close events to BidListener; only a load success and a
 * price request carry the subPlat and parentId that name a partner platform, so the two can be
 * matched.
 */
package listener;

/**
 * The host's listener for one banner adapter.
 */
public interface BannerAdEventListener extends BidListener {
    /**
     * An ad loaded; price is the bid price when it loaded in a bid, else 0. subPlat and parentId name
     * the virtual platform the ad came through (0 when none).
     */
    void onReceiveAdSuccess(double price, int subPlat, int parentId);

    /** The request failed or was not answered in time. */
    void onReceiveAdFailed(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();

    /** A price was asked of the virtual platform virId under the parent platform parentId. */
    void onBidPriceRequest(int platformId, int adzPlat, String virId, int subPlat, int parentId);
}
