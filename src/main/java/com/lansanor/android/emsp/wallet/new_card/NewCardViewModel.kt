/*
 * Declares the new-card view model contract: flows of card ids, continue events and permission
 * outcomes, plus calls for card selection and permission handling.
 */
package com.lansanor.android.emsp.wallet.new_card

import kotlinx.coroutines.flow.Flow
import unnamed.BaseViewModel5

abstract class NewCardViewModel : BaseViewModel5() {
    abstract fun cardIdFlow(): Flow<String>
    abstract fun continueEvents(): Flow<Unit>
    abstract fun selectCard(cardID: String)

    //Permissions
    abstract fun permissionResults(): Flow<CardPermission>
    abstract fun onRequestPermission()
    abstract fun onPermissionResult(granted: Boolean)

    enum class CardPermission { Granted, Declined, Unknown }
}
