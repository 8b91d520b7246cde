package unnamed

/**
 * Implementers expose a KoinScope as `state`, in addition to the RepositoryProvider members.
 */
interface ScrollStateProvider : RepositoryProvider {
  val state: KoinScope
}
