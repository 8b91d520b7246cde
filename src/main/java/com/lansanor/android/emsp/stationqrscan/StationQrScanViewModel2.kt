package com.lansanor.android.emsp.stationqrscan

import unnamed.BaseViewModel5
import unnamed.ScanFlow
import kotlinx.coroutines.flow.StateFlow

abstract class StationQrScanViewModel : BaseViewModel5() {
    abstract val scanResults: ScanFlow<ScanResult>

    /**
     * Cancelled is one shared object. Only Scanned carries data.
     */
    sealed class ScanResult {
        class Scanned(val data: QrScanResponseData) : ScanResult()
        object Cancelled : ScanResult()
    }

    data class QrScanResponseData(
        val locationId: String,
        val preSelectedEvseId: String,
        val latitude: Double,
        val longitude: Double
    )

    /**
     * Unknown is a separate state from Declined, so a missing answer is not the same as a refusal.
     */
    enum class AccessResult {
        Granted,
        Declined,
        Unknown
    }

    abstract val accessResults: StateFlow<AccessResult>
}
