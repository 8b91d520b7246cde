package unnamed

import kotlinx.coroutines.flow.first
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
        viewModel { AccountViewModel(get<ManualCarsUseCase>()) }
        // The sign-up/car flow entry point, shared per activity (activityViewModel).
        viewModel<BaseStateViewModel> { StateViewModel() }
        single<ManualCarsUseCase> { CarRepository2(get<CarSource>(), get<FlowSupplier>()) }
        single<UserDetailsUseCase> {
            val userDetails = get<StateFlowProvider>()
            UserDetailsUseCase { userDetails().filterNotNull() }
        }
        viewModel<BaseManualCarsViewModel> { ManualCarsViewModel(get<UserDetailsUseCase>(), get<ManualCarsUseCase>()) }
        viewModel { OutletTypesViewModel() }
        // The linked vehicle's state (DefaultVehicleUseCase) and the use cases it and the vehicle
        // wizard read, over the car-details repositories of profileModules.
        single<ConsentUseCase> { ConsentProvider(get()) }
        single<CarsListUseCase> { CarsListProvider(get()) }
        single<SelectedCarUseCase> { SelectedCarProvider(get()) }
        single<IssuesUseCase> { IssuesProvider(get(), get()) }
        single<SelectedBrandUseCase> { SelectedBrandProvider(get()) }
        single<ProfilesListUseCase> { ProfilesListProvider(get(), get()) }
        single<VehicleUseCase> { DefaultVehicleUseCase(get(), get(), get(), get(), get(), get(), get()) }
        // The wizard's brand sign-in step (ConnectingUserScreen).
        factory<BrandResolver> { BrandAuthResolver(get()) }
        // The wizard's view model checks a consent version against the consent document's (its agree
        // sends the consent, VehicleSetupViewModel).
        single<VersionChecker> {
            val consents = get<ConsentRepositoryContract>()
            object : VersionChecker {
                override suspend fun isVersionSupported(versionId: String) =
                    consents.consents.first().agreement.versionId == versionId
            }
        }
        // Deleting the vehicle part of the setup deletes the linked brand user.
        single {
            val api = get<CarDetailsApi2>()
            SuspendCheck { api.deleteUser() is ApiResult.Success }
        }
        single {
            val deletion = get<SuspendCheck>()
            CheckIfAnythingMightNotBeAvailableAnymoreOutsideOfSetupProcedure { deletion.await() }
        }
    }
}
