/*
 * Holds the scanner's state: a state flow of camera access, starting as Unknown, and a shared flow
 * of scan outcomes. Decoded QR text is looked up through the charging-station API inside
 * viewModelScope. The first returned location becomes a Scanned result carrying its ids and
 * coordinates. An empty list or an API failure emits Cancelled.
 */
package com.lansanor.android.emsp.stationqrscan

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.ChargingStationApi

class StationQrScanViewModel(
    val searchAndFindApi: ChargingStationApi,
) : StationQrScanViewModel2() {
    /**
     * Being a state flow, it keeps the latest value, so a collector that starts late still
     * receives the current access state.
     */
    private val accessResultsFlow = MutableStateFlow<AccessResult>(AccessResult.Unknown)
    override val accessResults: MutableStateFlow<AccessResult>
        get() = accessResultsFlow

    /**
     * This shared flow has no replay or buffer. An emit with no active collector is dropped, and
     * an emit with collectors suspends until they receive it.
     */
    private val scanResultsFlow = MutableSharedFlow<ScanResult>()
    override val scanResults: MutableSharedFlow<ScanResult>
        get() = scanResultsFlow

    /**
     * Launching a coroutine lets callers that can't suspend, such as onScanCancelled called from
     * the analysis executor, still emit.
     */
    private fun MutableSharedFlow<ScanResult>.postResult(result: ScanResult) {
        viewModelScope.launch { emit(result) }
    }

    fun setPermissionGranted(granted: Boolean) {
        accessResults.value =
            if (granted) {
                AccessResult.Granted
            }
            else {
                AccessResult.Declined
            }
    }

    fun onScanCancelled() {
        scanResults.postResult(ScanResult.Cancelled)
    }

    fun onQrScanned(qrRawData: String) {
        searchNearbyLocation(qrRawData)
    }

    private fun searchNearbyLocation(code: String) {
        viewModelScope.launch {
            when (val result = searchAndFindApi.searchByCode(code)) {
                is ApiResult.Success -> {
                    val nearbyLocations = result.data

                    if (nearbyLocations.isNotEmpty()) {
                        // Only the first match is used; for example, if the lookup returns three
                        // locations, the location at index 0 fills the Scanned data and the other
                        // two are ignored.
                        val nearbyLocation = nearbyLocations[0]

                        val scan =  ScanResult.Scanned(
                            QrScanData(
                                nearbyLocation.locationId,
                                nearbyLocation.preSelectedEvseId,
                                nearbyLocation.geoLocation.lat,
                                nearbyLocation.geoLocation.long
                            )
                        )
                        scanResults.emit(scan)
                    } else {
                        scanResults.emit(ScanResult.Cancelled)
                    }
                }
                is ApiResult.Failure -> {
                    scanResults.emit(ScanResult.Cancelled)
                }
            }
        }
    }

}
