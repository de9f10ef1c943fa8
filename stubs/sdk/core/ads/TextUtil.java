/*
 * Stand-in for the NetMarvel ad engine's text helper (sdk.core.ads): starts a message builder.
 */
package sdk.core.ads;

public final class TextUtil {
    private TextUtil() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
