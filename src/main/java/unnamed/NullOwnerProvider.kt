/*
 * Function that always returns no ComponentOwner, serving as a default factory.
 */
package unnamed

internal object NullOwnerProvider : Function0<ComponentOwner?> {
    override fun invoke(): ComponentOwner? {
        return null
    }
    
}
