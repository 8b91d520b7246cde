/*
 * accepts and newInstance share one private lock, so concurrent callers run them one at a time.
 */
package unnamed

internal open class SynchronizedPool<T : Any>(maxPoolSize: Int) : ObjectPool2<T>(maxPoolSize) {
    private val lock = Any()

    override fun accepts(instance: T): Boolean = synchronized(lock) { super.accepts(instance) }
    override fun newInstance(): T? = synchronized(lock) { super.newInstance() }
}
