/*
 * Stand-in for the NetMarvel ad engine's ad info (sdk.core.ads): what a loaded ad carries, here its price.
 */
package sdk.core.ads;

public class AdInfo {
    /** The price the stand-in gives each ad it loads, as it has no ad server; the example or a test sets it. */
    public static double servedEcpm;

    public final double ecpm = servedEcpm;
}
