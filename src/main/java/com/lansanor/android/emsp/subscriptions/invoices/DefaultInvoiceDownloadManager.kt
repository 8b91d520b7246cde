/*
 * Turns invoice list items into PDF download requests for a download manager repository, and maps
 * that repository's progress back to invoice IDs. startDownload builds the PDF URL from the
 * configured base URL and names the file from a string resource filled with the item text. It then
 * enqueues the request and records the returned system ID in pendingDownloads. The downloads flow
 * and cancelDownloads both read that same map, so only downloads started through this instance are
 * reported or cancelled.
 */
package com.lansanor.android.emsp.subscriptions.invoices

import android.content.res.Resources
import com.lansanor.android.emsp.R
import com.lansanor.android.emsp.network.api.chargeAndPay.models.InvoiceId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import okhttp3.HttpUrl
import unnamed.AppConfig
import unnamed.DownloadId
import unnamed.DownloadManagerRepository
import unnamed.DownloadProgress
import unnamed.FileDownloadRequest
import unnamed.HttpRequests

class DefaultInvoiceDownloadManager(
    private val downloadManager: DownloadManagerRepository,
    private val appConfig: AppConfig,
    private val resources: Resources,
) : InvoiceDownloadManager {
    /**
     * Each enqueued system download ID maps to its invoice; starting the same invoice twice adds a
     * second key with the same value.
     */
    private val pendingDownloads: MutableMap<DownloadId, InvoiceId> = mutableMapOf()

    override val downloads: Flow<Map<InvoiceId, DownloadProgress>> = downloadManager
        .downloads
        .map { downloads ->
            downloads.mapNotNull { (id, progress) ->
                pendingDownloads[id]?.let { invoiceId ->
                    invoiceId to progress
                }
            }.toMap()
        }

    override fun startDownload(item: InvoiceListAdapter.InvoiceItem): Long {
        val request = createPdfRequest(invoiceId = item.invoiceId.value)
        val targetFileName = "${resources.getString(R.string.invoice_filename_scheme_w, item.text)}.pdf"
        val downloadRequest = FileDownloadRequest(
            filename = targetFileName,
            url = request,
        )

        val systemDownloadId = downloadManager.enqueue(downloadRequest)
        pendingDownloads[DownloadId(systemDownloadId)] = item.invoiceId
        return systemDownloadId
    }

    override fun cancelDownloads(invoiceId: InvoiceId) {
        val idsToCancel = pendingDownloads.filterValues {
            it == invoiceId
        }.keys

        for (id in idsToCancel) {
            downloadManager.remove(id.value)
        }
    }

    private fun createPdfRequest(invoiceId: String): HttpUrl {
        // The segment is appended with no separator, so a base URL ending in "/" gives
        // ".../customer/v1/invoices/<id>/pdf".
        val customerPrefix = appConfig.baseUrl + "customer"
        val url = "$customerPrefix/v1/invoices/$invoiceId/pdf"
        return HttpRequests.forUrl(url)
    }
}
