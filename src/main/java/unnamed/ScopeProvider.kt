package unnamed

import unnamed.Scope

/**
 * Implementers expose one read-only Scope for callers to use.
 */
interface ScopeProvider {
    val scope: Scope
}
