/*
 * Subclasses NonInstantiableBase while holding a parent instance and an integer index.
 */
package unnamed

private class IndexedParentWrapper(
    private val parent: NonInstantiableBase,
    private val index: Int
) : NonInstantiableBase()
