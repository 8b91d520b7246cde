/*
 * Registers two services as singletons, each built from the shared IdentityApi, and a view model
 * built from the text flow provider's flow.
 */
package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val servicesModule = module {
    single<PrimaryService> { DefaultPrimaryService(get<IdentityApi>()) }
    single<AlternativeService> { DefaultAlternativeService(get<IdentityApi>()) }
    viewModel { DistanceUnitsUpdateViewModel(get<TextFlowProvider>().getTextFlow()) }
}
