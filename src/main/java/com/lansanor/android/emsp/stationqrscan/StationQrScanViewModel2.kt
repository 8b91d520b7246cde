/*
 * Declares the contract for a station QR scan view model. It has a shared stream of scan outcomes,
 * each either scanned data or a cancellation, and a state stream holding the latest access result.
 */
package com.lansanor.android.emsp.stationqrscan

import unnamed.BaseViewModel5
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

abstract class StationQrScanViewModel2 : BaseViewModel5() {
    abstract val scanResults: SharedFlow<ScanResult>

    sealed class ScanResult {
        class Scanned(val data: QrScanData) : ScanResult()
        object Cancelled : ScanResult()
    }

    data class QrScanData(
        val locationId: String,
        val preSelectedEvseId: String,
        val latitude: Double,
        val longitude: Double
    )

    enum class AccessResult {
        Granted,
        Declined,
        Unknown
    }

    /**
     * A StateFlow always holds a value, so each new collector receives the current AccessResult at
     * once.
     */
    abstract val accessResults: StateFlow<AccessResult>
}
