/*
 * Single-method functional interface, so a lambda can implement invalidate.
 */
package unnamed

public fun interface Invalidatable {
    public abstract fun invalidate(): Unit
}
