/*
 * Exposes connection progress as a flow of states from a sealed hierarchy. Loading and None stand
 * alone, a manually connected car holds one vehicle, and brand states nest deeper as more is
 * known: brand, then its vehicles, then a chosen vehicle's profiles and their issues. Because
 * every branch is sealed, a when over a state can be exhaustive. Collectors must handle each leaf.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface ConnectionStateHolder {

    val state: Flow<ConnectionState2>

    /**
     * Only Loading, None and ManualCarConnected are data types; every brand state is a plain
     * class, so two instances with equal fields still compare unequal and each emission counts as
     * a change.
     */
    sealed class ConnectionState2 {
        data object Loading : ConnectionState2()

        data object None : ConnectionState2()

        data class ManualCarConnected(
            val vehicle: VehicleEntity,
        ) : ConnectionState2()

        // The brand is private here, so code outside this class cannot read it back from a state.
        sealed class BrandState(private val brand: Brand) : ConnectionState2() {

            class BrandLoadingState(brand: Brand) : BrandState(brand)

            sealed class BrandCarsState(brand: Brand) : BrandState(brand) {
                class BrandCarsListState(brand: Brand, val vehicles: List<VehicleEntity>) :
                    BrandCarsState(brand)

                class BrandEmptyCarState(brand: Brand) : BrandCarsState(brand)

                class BrandCarSelectedState(brand: Brand) : BrandCarsState(brand)

                sealed class VehicleProfilesState(
                    brand: Brand,
                    val vehicle: VehicleEntity,
                ) : BrandCarsState(brand) {

                    /**
                     * A profile list always carries the brand, the vehicle and one profile; the
                     * subclass decides whether open issues remain or the profile is ready.
                     */
                    sealed class ProfileListState(
                        brand: Brand,
                        vehicle: VehicleEntity,
                        val profile: ProfileCar,
                    ) : VehicleProfilesState(brand, vehicle) {
                        class ProfileListIssuesState(
                            brand: Brand,
                            vehicle: VehicleEntity,
                            profile: ProfileCar,
                            val issues: Set<IssuesUseCase.Issue>,
                        ) : ProfileListState(brand, vehicle, profile)

                        class ProfileListReadyState(
                            brand: Brand,
                            vehicle: VehicleEntity,
                            profile: ProfileCar,
                        ) : ProfileListState(brand, vehicle, profile)
                    }

                    class ProfileEmptyState(brand: Brand, vehicle: VehicleEntity) :
                        VehicleProfilesState(brand, vehicle)

                    class ProfileSelectedState(brand: Brand, vehicle: VehicleEntity) :
                        VehicleProfilesState(brand, vehicle)
                }
            }

            class BrandIssuesState(brand: Brand, val consentAgreement: ConsentAgreement) : BrandState(brand)
        }
    }

    /**
     * Groups an authorization code with its code verifier and the brand they belong to.
     */
    data class UserDetails(
        val authCode: String,
        val codeVerifier: String,
        val brand: Brand,
    )

    enum class Brand {
        VW,
        Seat,
        Skoda,
    }
}
