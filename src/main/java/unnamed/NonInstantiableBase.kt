package unnamed

/**
 * A sealed class is abstract, so it cannot be instantiated directly. It is private to this file.
 */
private sealed class NonInstantiableBase {}
