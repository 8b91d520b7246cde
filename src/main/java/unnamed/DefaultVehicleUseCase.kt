/*
 * Builds one stream of ConnectionState2 values by chaining several use-case flows: manual car,
 * then selected brand, then consent, then selected car, then profiles, then issues. Each stage
 * switches with flatMapLatest, so a new upstream value cancels the deeper inner flow and rebuilds
 * it. Stages prepend placeholder states with onStart, so consumers get an intermediate state while
 * later sources are still silent. A brand-derived state always wins over a manual car, which in
 * turn wins over None.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import unnamed.ConnectionStateHolder.Brand
import unnamed.ConnectionStateHolder.ConnectionState2
import unnamed.ConnectionStateHolder.ConnectionState2.BrandState
import unnamed.ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState
import unnamed.ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState.BrandCarSelectedState
import unnamed.ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState.BrandCarsListState
import unnamed.ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState.BrandEmptyCarState
import unnamed.ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState.VehicleProfilesState
import unnamed.ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState.VehicleProfilesState.ProfileSelectedState
import unnamed.ConnectionStateHolder.ConnectionState2.BrandState.BrandIssuesState
import unnamed.ConnectionStateHolder.ConnectionState2.BrandState.BrandLoadingState
import unnamed.SelectedCarUseCase.SelectedCarResult

/**
 * As a data class, equality comes from the seven injected use cases; state is a cold flow built
 * once per instance and run anew for each collector.
 */
data class DefaultVehicleUseCase(
    private val profilesListUseCase: ProfilesListUseCase,
    private val selectedCarUseCase: SelectedCarUseCase,
    private val carsListUseCase: CarsListUseCase,
    private val issuesUseCase: IssuesUseCase,
    private val selectedBrandUseCase: SelectedBrandUseCase,
    private val consentUseCase: ConsentUseCase,
    private val manualCarsUseCase: ManualCarsUseCase,
) : VehicleUseCase {
    /**
     * Collectors always receive Loading first. Each new manual car value restarts the whole brand
     * subscription, with the new manualState ready as a fallback.
     */
    override val state: Flow<ConnectionState2> = manualCarsUseCase.manualCar()
        .flatMapLatest { manualCar ->
            val manualState = manualCar?.let { ConnectionState2.ManualCarConnected(VehicleEntity(manualCar.vin ?: "", manualCar.name ?: "")) }
            // A null brand becomes flowOf(null), so the next stage falls back to manualState or
            // None. Example: no brand and no manual car gives Loading, then None.
            selectedBrandUseCase.brand()
                .distinctUntilChanged()
                .flatMapLatest { brand ->
                    brand?.let { buildIssuesState(it) } ?: flowOf(null)
                }
                .flatMapLatest { brandState ->
                    brandState?.let { flowOf(it) } ?: manualState?.let { flowOf(it) } ?: flowOf(ConnectionState2.None)
                }
        }
        .onStart { emit(ConnectionState2.Loading) }

    private fun buildIssuesState(brand: Brand): Flow<BrandState> {
        // A null consent result is treated as still loading. distinctUntilChanged stops an equal
        // repeated consent value from tearing down and rebuilding the selected-car chain below.
        return consentUseCase.consent()
            .distinctUntilChanged()
            .flatMapLatest { brandLookupResult ->
                if (brandLookupResult == null) {
                    // Loading ...
                    flowOf(BrandLoadingState(brand))
                } else if (brandLookupResult.consent) {
                    buildBrandState(brand)
                } else {
                    // Without consent the chain stops here, and the agreement is carried to the
                    // consumer.
                    flowOf(BrandIssuesState(brand, brandLookupResult.agreement))
                }
            }
    }

    private fun buildBrandState(brand: Brand): Flow<BrandCarsState> {
        // BrandCarSelectedState is emitted before the selected car is known, so a consumer sees it
        // while waiting for the selected car.
        return selectedCarUseCase.selectedCar()
            .distinctUntilChanged()
            .flatMapLatest { resultSelectedCar ->
                when (resultSelectedCar) {
                    // This is the same state the onStart placeholder emits, so a loading result
                    // adds no visible change.
                    SelectedCarResult.SelectedCarLoading -> flowOf(BrandCarSelectedState(brand))
                    is SelectedCarResult.SelectedCarFound -> buildProfileState(brand, resultSelectedCar.vehicle)
                    // When no car is selected, the cars list is shown. An empty
                    // loaded list and CarsEmpty both map to BrandEmptyCarState.
                    SelectedCarResult.NoSelectedCar -> carsListUseCase.state
                        .distinctUntilChanged()
                        .map { carsResult ->
                            when (carsResult) {
                                is CarsListUseCase.CarsResult.CarsLoaded ->
                                    when (carsResult.cars.isEmpty()) {
                                        // A loaded but empty list is treated the same as
                                        // CarsEmpty.
                                        true -> BrandEmptyCarState(brand)
                                        else -> BrandCarsListState(brand, carsResult.cars)
                                    }

                                CarsListUseCase.CarsResult.CarsEmpty -> BrandEmptyCarState(brand)
                            }
                        }
                }
            }
            .onStart { emit(BrandCarSelectedState(brand)) }
    }

    /**
     * The onStart placeholder and a ProfilesEmpty result both yield ProfileSelectedState. A
     * consumer therefore cannot tell a pending profile list from an empty one.
     */
    private fun buildProfileState(brand: Brand, selectedCar: VehicleEntity): Flow<VehicleProfilesState> {
        return profilesListUseCase.state
            .distinctUntilChanged()
            .flatMapLatest { profileResult ->
                when (profileResult) {
                    ProfilesListUseCase.ProfilesResult.ProfilesEmpty -> flowOf(ProfileSelectedState(brand, selectedCar))
                    is ProfilesListUseCase.ProfilesResult.ProfilesLoaded -> {
                        profileResult.selectedId
                            ?.let { selectedProfileId ->
                                val profile = profileResult.profiles.find { it.id == selectedProfileId }
                                val name = profile?.name

                                when {
                                    // A selected id with no matching profile, or a match whose
                                    // name is null, falls back to ProfileEmptyState. This is the
                                    // same result as having no selected id.
                                    profile == null || name == null -> buildCarState(brand, selectedCar)
                                    else -> buildVehicleState(brand, selectedCar, ProfileCar(selectedProfileId, name))
                                }
                            }
                            ?: buildCarState(brand, selectedCar) // no selected profile
                    }
                }
            }
            .onStart { emit(ProfileSelectedState(brand, selectedCar)) }
    }

    /**
     * Emits a single value and completes; flatMapLatest in the caller still replaces it on the
     * next profile result.
     */
    private fun buildCarState(brand: Brand, selectedCar: VehicleEntity): Flow<BrandCarsState.VehicleProfilesState.ProfileEmptyState> {
        return flowOf(BrandCarsState.VehicleProfilesState.ProfileEmptyState(brand, selectedCar))
    }

    /**
     * There is no onStart here, so until getIssues emits, the last state seen is the
     * ProfileSelectedState placeholder from buildProfileState.
     */
    private fun buildVehicleState(brand: Brand, vehicle: VehicleEntity, profile: ProfileCar): Flow<VehicleProfilesState.ProfileListState> {
        return issuesUseCase.getIssues()
            .distinctUntilChanged()
            // convert the issue list to a set
            .map { RequiredActionMapper.toIssues(it) }
            .map {
                when {
                    // An empty issue collection means the vehicle is ready. Any entry produces the
                    // issues state, which carries the mapped collection.
                    it.isEmpty() -> VehicleProfilesState.ProfileListState.ProfileListReadyState(brand, vehicle, profile)
                    else -> VehicleProfilesState.ProfileListState.ProfileListIssuesState(brand, vehicle, profile, issues = it)
                }
            }
    }
}
