/*
 * Builds the solar installation rows and handles deletion for the list screen. items remaps each
 * list from the charger source into rows, using a fixed geocoder and address formatter. Deletion
 * runs in viewModelScope and sets isDeleting true around the API call, which drives anyLoading. It
 * then reports success or failure as a one-shot value on events.
 */
package com.lansanor.android.emsp.charge_at_home.pv_charging.settings.solar_panels

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.charge_at_home.pv_charging.settings.solar_panels.PVInstallationsAdapter.PVInstallationItem
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import unnamed.AddressFormatter
import unnamed.ApiResult
import unnamed.ChargeAtHomeApi
import unnamed.Charger
import unnamed.ChargerListSource
import unnamed.getAddress
import unnamed.AddressResolver
import unnamed.R
import unnamed.UiText

internal class PVInstallationsViewModel(
    geocode: AddressResolver,
    addressFormatter: AddressFormatter,
    chargerPvs: ChargerListSource,
    private val chargeAtHomeApi: ChargeAtHomeApi
) : PVInstallationsBaseViewModel() {

    /**
     * A SharedFlow with no replay and no buffer. emit suspends until every current collector takes
     * the value, and a result emitted while nothing collects is lost.
     */
    override val events = MutableSharedFlow<DeletionResult>()

    private val isFetching = MutableStateFlow(false)
    private val isSubmitting = MutableStateFlow(false)
    private val isDeleting = MutableStateFlow(false)

    // Emits true while any of the loading flags is set.
    override val anyLoading = combine(isFetching, isSubmitting, isDeleting) { values ->
        values.contains(true)
    }

    override fun deletePVInstallation(pvInstallationId: String) {
        viewModelScope.launch {
            isDeleting.value = true
            try {
                // Any result that is not ApiResult.Success counts as a failure. If the call
                // throws, neither outcome is emitted, but the finally block still clears
                // isDeleting.
                if (chargeAtHomeApi.deletePvInstallation(pvInstallationId) is ApiResult.Success<*>) {
                    events.emit(DeletionResult.PVInstallationDeletionSucceeded)
                } else {
                    events.emit(DeletionResult.PVInstallationDeletionFailed)
                }
            } finally {
                isDeleting.value = false
            }
        }
    }

    /**
     * flowOf emits the fixed dependencies once. After that, combine reruns the mapper only when
     * chargerPvs() emits a new list.
     */
    override val items = combine(
        flowOf(geocode),
        flowOf(addressFormatter),
        chargerPvs(),
        ::PVInstallationItems
    )

}

/**
 * Turns each charger into a row, keeping the order of the input list. Capacity is divided by
 * 1000.0 and followed by the kilowatt-peak string, so 5400 becomes "5.4" and 5000 becomes "5.0".
 */
private fun PVInstallationItems(
    geocode: AddressResolver,
    addressFormatter: AddressFormatter,
    allPVInstallations: List<Charger>
): List<PVInstallationItem> = allPVInstallations.map { pvInstallation ->
    val capacityLabel =
        UiText.DynamicString(
            "%1\$s %2\$s",
            UiText.DynamicString("${pvInstallation.capacity / 1_000.0}"),
            UiText.StringResource(R.string.kilowatt_peak)
        )
    // Falls back to empty text when the charger has no location or no coordinates, or when the
    // address lookup or the formatter gives null.
    val address = pvInstallation.location
        ?.latLng
        ?.let { latLng -> LatLng(latLng.lat, latLng.lng) }
        ?.let { gps ->
            geocode.getAddress(gps)
                ?.let(addressFormatter::format)
                ?.let { formatted -> UiText.DynamicString(formatted) }
        }
        ?: UiText.empty()
    val pvInstallationId = pvInstallation.id

    PVInstallationItem(
        capacityLabel,
        address,
        pvInstallationId
    )
}
