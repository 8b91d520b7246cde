package unnamed

import org.koin.dsl.module
import org.koin.core.parameter.ParametersHolder

/**
 * The local definitions come first, followed by sharedModules.
 */
val profileModules: List<ModuleDefinition> = module { declareModule(this) }.plus(sharedModules)

private fun declareModule(moduleDefinition: ModuleDefinition) {
    // Each repository is a root-scope singleton bound to its contract type. Its dependencies are
    // resolved from the scope when the factory runs.
    val consentFactory = FactoryDefinition(
        BeanDefinition(
            Koin.rootScopeQualifier,
            ConsentRepositoryContract::class,
            null,
            { it: KoinScope, _: ParametersHolder ->
                ConsentRepository(
                    it.get(ConsentApi::class, null, null), it.get(
                        ApiCallFlowSource::class, null, null
                    )
                ) as ConsentRepositoryContract
            },
            Kind.Singleton,
            emptyList()
        )
    )
    // Indexing under the contract type lets get() with that type find this definition.
    moduleDefinition.indexPrimaryType(consentFactory)
    // Eager modules must also queue each singleton for creation at start.
    if (moduleDefinition.isCreatedAtStart) {
        moduleDefinition.prepareForCreationAtStart(consentFactory)
    }
    // The returned value is not kept. Registration happened in the steps above.
    KoinDefinition(moduleDefinition, consentFactory)

    // Same registration steps as above; this repository also needs GetCollection.
    val carDetailsFactory = FactoryDefinition(
        BeanDefinition(
            Koin.rootScopeQualifier,
            CarDetailsRepositoryContract::class,
            null,
            { it: KoinScope, _: ParametersHolder ->
                CarDetailsRepository(
                    it.get(ConsentApi::class, null, null),
                    it.get(ApiCallFlowSource::class, null, null), it.get(
                        GetCollection::class, null, null
                    )
                ) as CarDetailsRepositoryContract
            },
            Kind.Singleton,
            emptyList()
        )
    )
    moduleDefinition.indexPrimaryType(carDetailsFactory)
    if (moduleDefinition.isCreatedAtStart) {
        moduleDefinition.prepareForCreationAtStart(carDetailsFactory)
    }
    KoinDefinition(moduleDefinition, carDetailsFactory)

    // Same steps again, with the same three dependencies as the car details repository.
    val profileFactory = FactoryDefinition(
        BeanDefinition(
            Koin.rootScopeQualifier,
            ProfileRepository2Contract::class,
            null,
            { it: KoinScope, _: ParametersHolder ->
                ProfileRepository2(
                    it.get(ConsentApi::class, null, null),
                    it.get(ApiCallFlowSource::class, null, null), it.get(
                        GetCollection::class, null, null
                    )
                ) as ProfileRepository2Contract
            },
            Kind.Singleton,
            emptyList()
        )
    )
    moduleDefinition.indexPrimaryType(profileFactory)
    if (moduleDefinition.isCreatedAtStart) {
        moduleDefinition.prepareForCreationAtStart(profileFactory)
    }
    KoinDefinition(moduleDefinition, profileFactory)
}
