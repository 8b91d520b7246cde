package unnamed

import org.koin.core.scope.Scope as KoinScope

/**
 * Implementers expose a KoinScope as `state`, in addition to the RepositoryProvider members.
 */
interface ScrollStateProvider : RepositoryProvider {
  val state: KoinScope
}
