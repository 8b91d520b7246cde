package com.lansanor.android.emsp.profile.vouchers

import unnamed.ActionDirections
import unnamed.NavDirections
import unnamed.R

class ErrorDialogAction {

    companion object {
        /**
         * A plain navigation to R.id.errorDialogAction that carries no arguments.
         */
        fun create(): NavDirections =
            ActionDirections(R.id.errorDialogAction)
    }

}
