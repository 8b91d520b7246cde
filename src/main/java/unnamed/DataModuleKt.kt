/*
 * Declares the Koin data module with two singletons, a ChargerStateSource factory and a charger-id
 * supplier, and joins it with carDetailsCacheModules into the dataModules list. Each singleton is
 * built by a private provider that resolves its dependencies from the scope on first request. The
 * module is created with module(false), so its definitions are not marked to be created eagerly at
 * start.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.dsl.module

val dataModule: Module = module(false) {
    registerDefinitions(this)
}

private fun registerDefinitions(module: Module) {
    val singleDefinition1: (Scope, ParametersHolder) -> ChargerStateSource.Factory = { scope, params ->
        provideAccountRepository(scope, params)
    }
    module.single<ChargerStateSource.Factory>(definition = singleDefinition1)
    val singleDefinition2: (Scope, ParametersHolder) -> ChargerIdsSupplier = { scope, params ->
        provideClient(scope, params)
    }
    module.single<ChargerIdsSupplier>(definition = singleDefinition2)
}

private fun provideAccountRepository(
    scope: Scope,
    params: ParametersHolder,
): ChargerStateSource.Factory {
    return ChargerStateSourceFactory(
        scope.get(ChargerSpecificUseCaseFactory::class, null, null),
        scope.get(ZonedClock::class, null, null)
    )
}

private fun provideClient(
    scope: Scope,
    params: ParametersHolder,
): ChargerIdsSupplier {
    return ChargerIdsSupplierImpl(
        scope.get(ChargerListSupplier::class, null, null)
    )
}

/**
 * The data layer: the charger data sources here and the car-details and Charge@Home caches.
 */
val dataModules: List<Module>
    get() = listOf(dataModule) + carDetailsCacheModules
