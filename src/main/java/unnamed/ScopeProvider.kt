/*
 * Implementers expose a Koin scope, so callers can resolve scoped dependencies through it.
 */
package unnamed

import org.koin.core.scope.Scope

interface ScopeProvider {
    val scope: Scope
}
