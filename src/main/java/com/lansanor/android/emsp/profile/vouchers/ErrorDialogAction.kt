/*
 * Builds a navigation action to the error dialog destination that carries no arguments.
 */
package com.lansanor.android.emsp.profile.vouchers

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import unnamed.R

class ErrorDialogAction {

    companion object {
        fun create(): NavDirections =
            ActionOnlyNavDirections(R.id.errorDialogAction)
    }

}
