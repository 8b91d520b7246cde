/*
 * Abstract view model contract for the invoice list: flows of refresh events, back-navigation
 * events and list items, plus loading and item-click handlers.
 */
package com.lansanor.android.emsp.subscriptions.invoices

import unnamed.BaseViewModel5
import kotlinx.coroutines.flow.Flow

abstract class InvoicesViewModel : BaseViewModel5() {
    abstract val refreshEvents: Flow<Unit>
    abstract val navigateBackEvents: Flow<Unit>
    abstract val invoiceItems: Flow<List<InvoiceListAdapter.InvoiceItem>>
    abstract fun loadInvoices()
    abstract fun onItemClicked(item: InvoiceListAdapter.InvoiceItem)
}
