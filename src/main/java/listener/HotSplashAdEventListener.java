package listener;

/**
 * The host's listener for one hot splash (app back in front) adapter.
 */
public interface HotSplashAdEventListener {
    void onReceiveAdSuccess();

    /** The request failed or was not answered in time. */
    void onReceiveAdFailed(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
