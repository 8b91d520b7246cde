package com.lansanor.android.emsp.subscriptions.invoices

import unnamed.ActionDirections
import unnamed.ActionIds
import unnamed.NavDirections

class InvoiceDependencies {
    companion object {
        /**
         * Builds only navigation directions for the invoices action; no store is created.
         */
        fun createInvoiceStore(): NavDirections {
            return ActionDirections(ActionIds.invoicesAction)
        }
    }
}
