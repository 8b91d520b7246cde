/*
 * Creates a main dispatcher from a chosen factory and detects a missing-dispatcher fallback. When
 * creation throws, the caught throwable is rethrown as it is.
 */
package unnamed

private fun failWithCause(cause: Throwable? = null, hintOnError: String? = null): MissingMainCoroutineDispatcher {
    // A non-null cause is always thrown here, so the missing-module error is raised only when no
    // cause is given.
    if (cause != null) throw cause
    missingMainDispatcherError()
}

val MainDispatcher.isFallback: Boolean
    get() = delegate is MissingMainCoroutineDispatcher

fun missingMainDispatcherError(): Nothing {
    throw IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
}

fun tryCreateDispatcher(
    priority: MainDispatcherFactory,
    allFactories: List<MainDispatcherFactory>
): MainDispatcher {
    return try {
        priority.createDispatcher(allFactories)
    } catch (cause: Throwable) {
        failWithCause(cause, priority.hintOnError())
    }
}
