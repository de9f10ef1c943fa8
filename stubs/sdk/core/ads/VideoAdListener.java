/*
 * Stand-in for the NetMarvel ad engine's video listener (sdk.core.ads): the events a VideoAdControl reports.
 */
package sdk.core.ads;

public interface VideoAdListener {
    void onVideoAdLoaded(String id);

    void onVideoAdLoaderError(int code, String msg);

    void onVideoAdPlayShow();

    void onVideoAdPlayStart();

    void onVideoAdPlayOneQuarter();

    void onVideoAdPlayMiddlePoint();

    void onVideoAdPlayThreeQuarter();

    void onVideoAdPlayOffset(int offset);

    void onVideoAdPlayProgress(int progress);

    void onVideoAdPlayEnd();

    void onVideoAdPlayStop();

    void onVideoAdPlayFailed(int code, String msg);

    void onVideoAdPlayClicked();

    void onVideoAdClosed();
}
