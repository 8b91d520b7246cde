/*
 * Pool contract whose close() calls dispose(), so a pool can be used wherever an AutoCloseable is
 * expected.
 */
package unnamed

public interface ObjectPool<T : Any> : AutoCloseable {
  public abstract fun borrow(): T

  public abstract fun recycle(instance: T)

  public abstract fun dispose()

  override fun close() {
    dispose()
  }
}
