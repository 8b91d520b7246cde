/*
 * Helpers that reject a parallelism level below 1 and wrap a Dispatcher in a NamedDispatcher only
 * when a name is given. A null name returns the receiver unchanged.
 */
package unnamed

internal fun requirePositiveParallelism(parallelism: Int) { require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" } }

internal fun Dispatcher.withCoroutineName(name: String?): Dispatcher { return name?.let { NamedDispatcher(this, name) } ?: this }
