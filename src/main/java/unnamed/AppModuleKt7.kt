/*
 * Registers a Koin singleton that supplies ChargeAtHomeLocationRepository as
 * ChargeAtHomeRepository2, built from two injected dependencies.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

val chargeAtHomeRepositoryModule: Module = module {
    single<ChargeAtHomeLocationRepository> {
        ChargeAtHomeRepository2(get<ApiListFlowFactory>(), get<ChargeAtHomeApi>())
    }
}
