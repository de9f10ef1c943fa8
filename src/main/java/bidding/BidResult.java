/*
 * An immutable answer to a bid: the price, markups and notice URLs are fixed at construction and
 * are only read back through the getters.
 */
package bidding;

/**
 * The bidding server's answer to a BidRequest, which the host hands to the adapter's onBidResult.
 */
public class BidResult {
    /**
     * The price is kept in whatever unit the bidding server uses; the class never checks or
     * converts it.
     */
    private final double price;
    private final String adm;
    private final String payLoad;
    private final String nurl;
    private final String lurl;

    /**
     * @param adm     the ad markup (HTML) for adapters that render it themselves
     * @param payLoad the markup the vendor SDK loads
     * @param nurl    the win notice URL
     * @param lurl    the loss notice URL
     */
    public BidResult(double price, String adm, String payLoad, String nurl, String lurl) {
        // Every value is stored exactly as given, null included.
        this.price = price;
        this.adm = adm;
        this.payLoad = payLoad;
        this.nurl = nurl;
        this.lurl = lurl;
    }

    public double getPrice() {
        return price;
    }

    public String getAdm() {
        return adm;
    }

    public String getPayLoad() {
        return payLoad;
    }

    public String getNurl() {
        return nurl;
    }

    public String getLurl() {
        return lurl;
    }
}
