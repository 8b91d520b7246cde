package unnamed

import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

/**
 * A Koin component: its dependencies come from the app's Koin container, or from its own scope
 * when it is a [ScrollStateProvider].
 */
interface RepositoryProvider : KoinComponent {
    /**
     * The Koin container the dependencies are resolved from.
     */
    fun getRepository(): Koin = getKoin()
}

/**
 * The container's scope registry.
 */
@OptIn(KoinInternalApi::class)
fun Koin.getRegistry(): ScopeRegistry = scopeRegistry

/**
 * The root scope, which holds the definitions of the loaded modules.
 */
@OptIn(KoinInternalApi::class)
fun ScopeRegistry.getScope(): Scope = rootScope
