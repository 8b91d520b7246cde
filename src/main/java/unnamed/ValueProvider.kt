/*
 * Exposes a single read-only Float to code inside the module.
 */
package unnamed

internal interface ValueProvider {
    public val value: Float
}
