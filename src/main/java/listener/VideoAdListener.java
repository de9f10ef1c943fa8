/*
 * Adds load, playback, reward and close events to BidListener; a show failure carries a numeric
 * code and message, a load failure only text, and the reward comes as a string.
 */
package listener;

/**
 * The host's listener for one video (rewarded) adapter.
 */
public interface VideoAdListener extends BidListener {
    /** An ad loaded; price is the bid price when it loaded in a bid, else 0. */
    void onReceiveAdSuccess(double price);

    /** The request failed or was not answered in time. */
    void onReceiveAdFailed(String error);

    void onVideoStarted();

    void onVideoCompleted();

    void onVideoRewarded(String reward);

    void onShowAdError(int code, String message);

    void onClickAd();

    void onCloseAd();
}
