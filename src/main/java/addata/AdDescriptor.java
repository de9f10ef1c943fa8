package addata;

/**
 * The data of one ad: what a renderer or full-screen ad loads, and what a lifecycle callback receives
 * once an ad has come. The caller that hands in the peldero implementations makes it.
 */
public interface AdDescriptor {
}
