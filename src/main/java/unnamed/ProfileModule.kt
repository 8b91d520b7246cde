package unnamed

import kotlinx.coroutines.flow.filterNotNull
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The consent, car-details and profile repositories of AppModules4.kt, the account's cars, the
 * manual car and the view models of the profile, the car description and the car setup step of
 * onboarding.
 */
object ProfileModule {
    fun getModule(): Module = module {
        includes(profileModules)
        viewModel { PairCarOnboardingViewModel() }
        single<CarSource> { CarRepository(get<ChargeAndPayApi>(), get<CarDetailsApi>(), get<ApiListFlowFactory>()) }
        viewModel { AccountViewModel(get<CarSource>()) }
        // The sign-up/car flow entry point, shared per activity (activityViewModel).
        viewModel<BaseStateViewModel> { StateViewModel() }
        single<ManualCarsUseCase> { CarRepository2(get<CarSource>(), get<FlowSupplier>()) }
        single<UserDetailsUseCase> {
            val userDetails = get<StateFlowProvider>()
            UserDetailsUseCase { userDetails().filterNotNull() }
        }
        viewModel<BaseManualCarsViewModel> { ManualCarsViewModel(get<UserDetailsUseCase>(), get<ManualCarsUseCase>()) }
        viewModel { OutletTypesViewModel() }
    }
}
