/*
 * Contract for invoice PDF downloads: progress per invoice as a flow, starting a download for a
 * list item, and cancelling every download of one invoice.
 */
package com.lansanor.android.emsp.subscriptions.invoices

import com.lansanor.android.emsp.network.api.chargeAndPay.models.InvoiceId
import com.lansanor.android.emsp.subscriptions.invoices.InvoiceListAdapter.InvoiceItem
import kotlinx.coroutines.flow.Flow
import unnamed.DownloadProgress

interface InvoiceDownloadManager {
    val downloads:  Flow<Map<InvoiceId, DownloadProgress>>

    fun startDownload(item: InvoiceItem): Long

    fun cancelDownloads(invoiceId: InvoiceId)
}
