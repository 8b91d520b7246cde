package com.lansanor.android.emsp.wallet.new_card

import unnamed.BaseViewModel5
import unnamed.EventStream

abstract class NewCardViewModel : BaseViewModel5() {
    abstract fun cardIdFlow(): EventStream<String>
    abstract fun continueEvents(): EventStream<Unit>
    abstract fun selectCard(cardID: String)

    //Permissions
    abstract fun permissionResults(): EventStream<CardPermission>
    abstract fun onRequestPermission()
    abstract fun onPermissionResult(granted: Boolean)

    /**
     * This is the outcome emitted by permissionResults, with Unknown as a third state beside
     * Granted and Declined.
     */
    enum class CardPermission { Granted, Declined, Unknown }
}
