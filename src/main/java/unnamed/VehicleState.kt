package unnamed

/**
 * The vehicle row of the price-optimised charging settings: no car, a car entered by hand, or a
 * car connected through its brand's account (pending until a profile is chosen, then linked).
 */
sealed interface VehicleState {

    data object Loading : VehicleState

    data object NotConnected : VehicleState

    data class Manual(val vehicle: VehicleEntity) : VehicleState

    sealed interface Connected : VehicleState {

        /** The brand account is connected, but no car or charging profile is chosen yet. */
        data object Pending : Connected

        /** The brand account can't be read. */
        data object Failed : Connected

        sealed interface Linked : Connected {

            /** The linked car, its charging profile chosen. */
            data class Ready(val vehicle: VehicleEntity) : Linked

            data object Syncing : Linked

            data object Idle : Linked

            sealed interface Issue : Linked {

                /** The chosen profile has settings that price-optimised charging needs unset. */
                data class Generic(val vehicle: VehicleEntity) : Issue

                /** The brand asks for its consent again. */
                data object Auth : Issue

                sealed interface Unreachable : Issue {
                    data object Temporary : Unreachable
                    data object Permanent : Unreachable
                }
            }
        }
    }

    companion object {

        /** The row's state for the connected-vehicle state [state]. */
        fun of(state: ConnectionStateHolder.ConnectionState2): VehicleState = when (state) {
            ConnectionStateHolder.ConnectionState2.Loading -> Loading
            ConnectionStateHolder.ConnectionState2.None -> NotConnected
            is ConnectionStateHolder.ConnectionState2.ManualCarConnected -> Manual(state.vehicle)
            is ConnectionStateHolder.ConnectionState2.BrandState.BrandIssuesState -> Connected.Linked.Issue.Auth
            is ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState.VehicleProfilesState.ProfileListState.ProfileListReadyState ->
                Connected.Linked.Ready(state.vehicle)
            is ConnectionStateHolder.ConnectionState2.BrandState.BrandCarsState.VehicleProfilesState.ProfileListState.ProfileListIssuesState ->
                Connected.Linked.Issue.Generic(state.vehicle)
            is ConnectionStateHolder.ConnectionState2.BrandState -> Connected.Pending
        }
    }
}
