/*
 * Holds a single literal int constant, resId, for callers needing one id.
 */
package unnamed;

public final class SingleResourceIds {
    public static final int resId = 2132018575;
}
