/*
 * Shows the details for one charging location. It fills the details views from the UI model, makes
 * a tap open the full location screen, and hands a DetailsState to the station details view model.
 * It then refreshes the action bar, shows the binding's k member, and finally asks the view model
 * to load that location's details.
 */
package com.lansanor.android.emsp.map

import android.view.View
import com.lansanor.android.emsp.model.ChargingLocationUIModel
import com.lansanor.android.emsp.network.api.chargeAtHome.models.StationId
import unnamed.CoroutineContextHolder
import unnamed.DetailsState

internal class StationDetailsLambda(
    private val model: ChargingLocationUIModel,
    private val fragment: MapFragment,
) {
    private fun openStationDetails(
        fragment: MapFragment,
        model: ChargingLocationUIModel,
        view: View
    ) {
        // Navigation needs only the locationId, wrapped as a StationId.
        fragment.navigateToLocation(StationId(model.locationId))
    }

    suspend operator fun invoke(amount: CoroutineContextHolder) {
        fragment.updateStationDetails(
            model.addressStreet, 
            model.addressCity,
            model.totalAvailableOutletsIndicator, 
            model.spotStatus,
            model.maxPower, 
            model.isSelectedPartners
        )
        
        // Setting a listener replaces any earlier one, so a tap always opens the most recently
        // shown location.
        fragment.bindingOf().l.K.setOnClickListener { view ->
            openStationDetails(fragment, model, view)
        }
        
        fragment.getStationDetailsViewModel().setDetails(
            DetailsState(
                id = model.locationId,
                isFavorite = model.isFavorite,
                position = model.location,
                street = model.addressStreet,
                city = model.addressCity,
                country = model.addressCountry
            )
        )
        
        fragment.refreshActionBar()
        fragment.bindingOf().k.show()
        val viewModel = fragment.getStationDetailsViewModel()
        viewModel.loadStationDetails(model.locationId)
    }
}
