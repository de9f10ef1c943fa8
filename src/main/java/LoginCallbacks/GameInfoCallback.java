/*
 * Returns the requested game data as type and value, or names the type that failed.
 */
package LoginCallbacks;

/**
 * The answer to a game data request, by the key of the data.
 */
public interface GameInfoCallback {
    void onSuccess(String type, String value);

    void onFail(String type);
}
