package unnamed

/**
 * A sealed class is abstract, so it cannot be instantiated directly; its subclass
 * ([IndexedParentWrapper]) is in this package.
 */
internal sealed class NonInstantiableBase {}
