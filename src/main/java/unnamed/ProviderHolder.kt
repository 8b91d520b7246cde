/*
 * Exposes one read-only provider of type LoadState3 to implementers' callers.
 */
package unnamed

interface ProviderHolder {
    val provider: LoadState3
}
