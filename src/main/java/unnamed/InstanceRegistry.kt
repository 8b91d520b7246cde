package unnamed

/**
 * Keeps [Store] and [Dispatcher] instances separated by instance name.
 */
class InstanceRegistry private constructor() {
  /**
   * Each registry owns its own store and dispatcher, so named instances never share state.
   */
  val store: Store = StoreImpl()
  val dispatcher: Dispatcher = BufferedEventSink()

  companion object {
    private val lock = Any()
    // Only accessed while holding lock, so concurrent callers get one registry per name.
    private val instances = mutableMapOf<String, InstanceRegistry>()

    /**
     * Returns the instance associated with [instanceName], creating it first if none exists yet.
     *
     * @param instanceName Name identifier of an instance.
     * @return instance associated with [instanceName].
     */
    @JvmStatic fun getInstance(instanceName: String): InstanceRegistry = synchronized(lock) {
      instances.getOrPut(instanceName) { InstanceRegistry() }
    }
  }
}
