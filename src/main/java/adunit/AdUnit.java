/*
 * One mediated ad with an id and a long-lived flag, and a way to get the same ad with a given
 * refresh interval and time-out.
 */
package adunit;

/**
 * One ad of a mediation result, as {@link ads.mediation.AdBundle} holds it. Implementations are handed in
 * by the bundle's caller.
 */
public interface AdUnit {

    String getId();

    /**
     * Whether the ad stays valid for long, so it keeps the long time-out even inline.
     */
    boolean isLongLived();

    /**
     * The ad with the given refresh interval (seconds) and time-out (milliseconds), or null when it cannot
     * take them.
     */
    AdUnit withTimeouts(int refreshInterval, int timeout);
}
