/*
 * Stand-in for the NetMarvel ad engine's log helper (sdk.core.ads): appends a value to a message and logs it.
 */
package sdk.core.ads;

public final class LogAppender {
    private LogAppender() {
    }

    public static void appendAndLog(StringBuilder builder, String value) {
        AdLog.log(builder.append(value).toString());
    }
}
