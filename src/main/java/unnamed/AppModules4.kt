package unnamed

import org.koin.dsl.module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.module.Module

/**
 * The local definitions come first, followed by commonModules.
 */
val profileModules: List<Module> = module { declareModule(this) }.plus(commonModules)

private fun declareModule(moduleDefinition: Module) {
    // Each repository is a root-scope singleton bound to its contract type. Its dependencies are
    // resolved from the scope when the factory runs.
    moduleDefinition.single<ConsentRepositoryContract> {
        CarConsentRepository(
            get(CarDetailsApi2::class, null, null), get(
                GetDataUseCase::class, null, null
            )
        )
    }
    // single indexes it under the contract type, so get() with that type finds this definition,
    // and queues it for creation at start when the module is eager.

    // Same registration steps as above; this repository also needs GetCollection.
    moduleDefinition.single<CarDetailsDataSource> {
        CarDetailsDataRepository(
            get(CarDetailsApi2::class, null, null),
            get(GetDataUseCase::class, null, null), get(
                ApiListFlowFactory::class, null, null
            )
        )
    }

    // Same steps again, with the same three dependencies as the car details repository.
    moduleDefinition.single<ProfileRepository2> {
        ProfileDataRepository(
            get(CarDetailsApi2::class, null, null),
            get(GetDataUseCase::class, null, null), get(
                ApiListFlowFactory::class, null, null
            )
        )
    }
}
