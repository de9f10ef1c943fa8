/*
 * A cast that gives null instead of throwing ClassCastException on a mismatch.
 */
package viewcast;

/**
 * Casts a login view to one of its view types.
 */
public class ViewCaster {

    /**
     * The view as the type, or null when it is none (or null).
     */
    public static <T> T cast(Object view, Class<T> type) {
        return type.isInstance(view) ? type.cast(view) : null;
    }
}
