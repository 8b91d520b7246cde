package unnamed

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Singletons here are created lazily unless the module reports isCreatedAtStart.
 */
val dataModule: KoinModule = ModuleFactory.create(false) {
    registerDefinitions(it)
}

private fun registerDefinitions(module: KoinModule) {
    val singleDefinition1: (Scope, ParametersHolder) -> ChargerStateSource.Factory = { scope, params ->
        provideAccountRepository(scope, params)
    }
    val singleFactory1 = SingleInstanceFactory(
        BeanDefinition(
            KoinScopeRegistry.rootScopeQualifier,
            ChargerStateSource.Factory::class,
            null,
            singleDefinition1,
            DefinitionKind.Singleton,
            emptyList()
        )
    )
    module.indexPrimaryType(singleFactory1)
    // An eager instance is queued only when the module is flagged created at start.
    if (module.isCreatedAtStart) {
        module.prepareForCreationAtStart(singleFactory1)
    }
    DefinitionBinding(module, singleFactory1)
    val singleDefinition2: (Scope, ParametersHolder) -> ChargerIdsSupplier = { scope, params ->
        provideClient(scope, params)
    }
    val singleFactory2 = SingleInstanceFactory(
        BeanDefinition(
            KoinScopeRegistry.rootScopeQualifier,
            ChargerIdsSupplier::class,
            null,
            singleDefinition2,
            DefinitionKind.Singleton,
            emptyList()
        )
    )
    module.indexPrimaryType(singleFactory2)
    if (module.isCreatedAtStart) {
        module.prepareForCreationAtStart(singleFactory2)
    }
    DefinitionBinding(module, singleFactory2)
}

/**
 * Needs ChargerSpecificUseCaseFactory and ZonedClock registered in a loaded module; it is built
 * once as a singleton.
 */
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
    // Wraps the list supplier. Because the definition is a singleton, it is built once per root
    // scope.
    return ChargerIdsSupplierImpl(
        scope.get(ChargerListSupplier::class, null, null)
    )
}
