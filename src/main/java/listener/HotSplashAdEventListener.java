package listener;

/**
 * The host's listener for one hot splash (app back in front) adapter: it hears what a splash listener hears.
 */
public interface HotSplashAdEventListener extends SplashAdEventListener {
}
