/*
 * Singleton whose helper always throws UnsupportedOperationException and never returns.
 */
package unnamed

object NoInstances : Any() {
    private val lock = Any()

    fun unsupported(): Nothing {
        throw UnsupportedOperationException()
    }
}
