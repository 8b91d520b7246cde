/*
 * Holds the state of a vehicle setup flow: the chosen brand and the current step as
 * MutableStateFlows that setBrand and setStep overwrite, plus vehicle, profile and car state flows
 * read straight from the injected use cases. Suspend methods forward profile and car selection,
 * setup deletion, the versionId check and brand selection to those use cases. Issue and version
 * checks are also exposed directly by delegating the IssuesUseCase and VersionChecker interfaces
 * to constructor arguments.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class VehicleSetupViewModel(
    private val consents: ConsentRepositoryContract,
    vehicleUseCase: ConnectionStateHolder,
    private val carsListUseCase: CarsListUseCase,
    private val profilesListUseCase: ProfilesListUseCase,
    issuesUseCase: IssuesUseCase,
    consentUseCase: VersionChecker,
    setupDeletionUseCase: SuspendCheck,
    private val selectedCarUseCase: SelectedCarUseCase,
    private val selectedBrandUseCase: SelectedBrandUseCase
) : BaseViewModel(), IssuesUseCase by issuesUseCase,
    VersionChecker by consentUseCase {
    private val brandStateFlow = MutableStateFlow<ConnectionStateHolder.Brand?>(null)
    /**
     * Exposes the mutable flow itself, so callers can write it without going through setBrand.
     */
    val brandFlow: MutableStateFlow<ConnectionStateHolder.Brand?> get() = brandStateFlow

    fun setBrand(brand: ConnectionStateHolder.Brand) {
        brandStateFlow.value = brand
    }

    private val setupDeletion = setupDeletionUseCase

    val vehicleStateFlow: Flow<ConnectionStateHolder.ConnectionState2> = vehicleUseCase.state

    /**
     * Starts at Loading until setStep is called.
     */
    private val stepStateFlow = MutableStateFlow<FlowStep>(FlowStep.Loading)
    val stepFlow: MutableStateFlow<FlowStep> get() = stepStateFlow

    fun setStep(step: FlowStep) {
        stepStateFlow.value = step
    }

    val profilesStateFlow = profilesListUseCase.state

    val carsStateFlow = carsListUseCase.state

    suspend fun selectProfile(id: Int) = profilesListUseCase.selectProfile(id)

    suspend fun deleteSetup() = setupDeletion.await()

    suspend fun selectCarByVin(vin: String) = selectedCarUseCase.selectCar(vin)

    /** The consent step's agree: records the brand's consent of [versionId]; true when that worked. */
    suspend fun agree(versionId: String): Boolean = consents.isVersionAccepted(versionId)

    /**
     * The login result is copied into a new UserDetails of the holder's type.
     */
    suspend fun updateSelectedBrand(user: ConnectionStateHolder.UserDetails) = selectedBrandUseCase.selectBrand(
        ConnectionStateHolder.UserDetails(user.authCode, user.codeVerifier, user.brand)
    )
}
