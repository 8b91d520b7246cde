package unnamed

/** A pool of byte arrays. */
open class BytePool {
  private val pool = ArrayDeque<ByteArray>()

  /** Total size in bytes of the arrays in this pool. */
  private var pooledBytes = 0

  /**
   * Reuses the last pooled array if any. Otherwise allocates size bytes.
   */
  protected fun take(size: Int): ByteArray {
    // The lock guards pool and pooledBytes together.
    return synchronized(this) {
      pool.removeLastOrNull()?.also { bytes -> pooledBytes -= bytes.size }
    } ?: ByteArray(size)
  }
}
