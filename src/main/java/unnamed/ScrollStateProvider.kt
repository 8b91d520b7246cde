package unnamed

import org.koin.core.scope.Scope

/**
 * Implementers expose a Scope as `state`, in addition to the RepositoryProvider members.
 */
interface ScrollStateProvider : RepositoryProvider {
  val state: Scope
}
