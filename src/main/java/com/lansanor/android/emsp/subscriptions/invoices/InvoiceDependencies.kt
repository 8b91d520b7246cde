package com.lansanor.android.emsp.subscriptions.invoices

import androidx.navigation.ActionOnlyNavDirections
import com.lansanor.android.emsp.R
import unnamed.ActionIds
import androidx.navigation.NavDirections

class InvoiceDependencies {
    companion object {
        /**
         * Builds only navigation directions for the invoices action; no store is created.
         */
        fun createInvoiceStore(): NavDirections {
            return ActionOnlyNavDirections(ActionIds.invoicesAction)
        }

        /**
         * Opens the dialog that says an invoice could not be downloaded.
         */
        fun toDownloadFailure(): NavDirections = ActionOnlyNavDirections(R.id.actionToInvoiceDownloadFailure)
    }
}
