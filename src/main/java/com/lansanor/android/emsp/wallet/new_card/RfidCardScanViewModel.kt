/*
 * Backs the QR scan sheet. It holds the camera permission state, checks each scanned id with
 * CardLookup, and routes it to either the card id flow or the error flow. The flows are exposed
 * directly for the fragment to collect.
 */
package com.lansanor.android.emsp.wallet.new_card

import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.CardLookup
import unnamed.createSharedFlow
import unnamed.emitValue
import unnamed.isValidCardNumber

class RfidCardScanViewModel(private val rfidCardFormatValidator: CardLookup) : NewCardViewModel() {
    private val errorFlow = createSharedFlow<Unit>()
    private val cardIdFlow = createSharedFlow<String>()
    /**
     * Starts as Unknown, so the view resets the reader before any permission result arrives. As a
     * StateFlow it skips a repeated equal state.
     */
    private val scanState = MutableStateFlow<NewCardViewModel.CardPermission>(NewCardViewModel.CardPermission.Unknown)

    override fun permissionResults() = scanState

    override fun continueEvents() = errorFlow

    override fun cardIdFlow() = cardIdFlow

    override fun onPermissionResult(isGranted: Boolean) = with(permissionResults()) {
        value = if (isGranted) {
            NewCardViewModel.CardPermission.Granted
        } else {
            NewCardViewModel.CardPermission.Declined
        }
    }

    override fun onRequestPermission() {
        // Despite the name, this emits the same error event as a rejected card, and the view shows
        // it as a scan error.
        continueEvents() emitValue Unit
    }

    override fun selectCard(cardID: String) {
        // A valid id is emitted once for the view to return. An invalid one emits an error and
        // leaves scanning running.
        if (rfidCardFormatValidator.isValidCardNumber(cardID)) {
            cardIdFlow() emitValue cardID
        } else {
            continueEvents() emitValue Unit
        }
    }
}
