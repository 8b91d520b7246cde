/*
 * Turns an RfidCard.State into resource ids for display: a drawable id for its icon and a string
 * id for its label.
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

import unnamed.DrawableResources
import unnamed.ResourceIds

/**
 * Only Active and Inactive have their own icon; every other state gets the default icon.
 */
fun RfidCard.State.getStateImageResource(): Int =
    when (this) {
        RfidCard.State.Active -> DrawableResources.activeIcon
        RfidCard.State.Inactive -> DrawableResources.inactiveIcon
        else -> DrawableResources.defaultIcon
    }

fun RfidCard.State.getStringResource(): Int =
    when (this) {
        RfidCard.State.Active -> ResourceIds.activeStateText
        // Archived shares the inactive label and ReadyToPair the active one; with no else branch,
        // a new state will not compile until it is mapped here.
        RfidCard.State.Archived -> ResourceIds.inactiveStateText
        RfidCard.State.Inactive -> ResourceIds.inactiveStateText
        RfidCard.State.ReadyToPair -> ResourceIds.activeStateText
    }
