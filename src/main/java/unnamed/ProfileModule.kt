package unnamed

import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The consent, car-details and profile repositories of AppModules4.kt, the account's cars and the
 * view models of the profile's car, of the car setup step of onboarding and of the shared sign-up entry point.
 */
object ProfileModule {
    fun getModule(): Module = module {
        includes(profileModules)
        viewModel { PairCarOnboardingViewModel() }
        single<CarSource> { CarRepository(get<ChargeAndPayApi>(), get<CarDetailsApi>(), get<ApiListFlowFactory>()) }
        viewModel { AccountViewModel(get<CarSource>()) }
        // The sign-up entry point the profile and onboarding screens share through their activity.
        viewModel<BaseStateViewModel> { StateViewModel() }
    }
}
