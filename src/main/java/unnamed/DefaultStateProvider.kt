/*
 * Implements ProviderHolder so that every read of provider returns LoadState3.Closed.
 */
package unnamed

class DefaultStateProvider : ProviderHolder {
    override val provider: LoadState3
        get() = LoadState3.Closed
}
