/*
 * Loads the invoice list and merges it with live download progress into rows for the adapter. Each
 * loadInvoices call bumps refreshTrigger, and flatMapLatest drops the previous combine and fetches
 * again. Because the fetched list is combined with downloadManager.downloads, progress updates
 * re-map the same list without a new request. Only invoices passing isPdfReceived are kept, newest
 * first. A failed fetch or a failed download emits on errorEvents, exposed as refreshEvents, and
 * each fetch emits on loadEvents, exposed as navigateBackEvents.
 */
package com.lansanor.android.emsp.subscriptions.invoices

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Invoice
import com.lansanor.android.emsp.network.api.chargeAndPay.models.isPdfReceived
import com.lansanor.android.emsp.subscriptions.invoices.InvoiceListAdapter.InvoiceItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import unnamed.ApiResult
import unnamed.ChargeAndPayApi
import unnamed.DateFormatter
import unnamed.DownloadProgress
import unnamed.ProgressValue

class InvoiceListViewModel(
    private val chargeAndPayApi: ChargeAndPayApi,
    private val downloadManager: InvoiceDownloadManager,
    private val dateFormatter: DateFormatter,
) : InvoicesViewModel() {
    /**
     * StateFlow hands its current value to new collectors, so the initial 0 triggers one fetch on
     * first collection; incrementing yields a distinct value each time, which StateFlow needs in
     * order to emit.
     */
    private val refreshTrigger = MutableStateFlow(0)
    /**
     * With no buffer, the emit in invoicesFlow suspends until current collectors take the event,
     * delaying the list.
     */
    private val loadEvents = MutableSharedFlow<Unit>()
    /**
     * One slot of buffer lets tryEmit succeed from non-suspending code while a collector is busy;
     * when the slot is full, tryEmit returns false and the event is dropped.
     */
    private val errorEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    override val navigateBackEvents: Flow<Unit> = loadEvents
    override val refreshEvents: Flow<Unit> = errorEvents

    override val invoiceItems: Flow<List<InvoiceItem>> = refreshTrigger.flatMapLatest {
        combine(
            invoicesFlow(),
            downloadManager.downloads,
        ) { invoices, downloads ->
            invoices.sortedWith(InvoiceCreatedAtComparator)
                .filter { it.status.isPdfReceived() }
                .map { invoice ->
                    val status = downloads[invoice.id]

                    // A failed download raises an error event and is removed from the download
                    // manager; the row shows Idle because extractProgress returns null for Failed.
                    if (status is DownloadProgress.Failed) {
                        errorEvents.tryEmit(Unit)
                        downloadManager.cancelDownloads(invoice.id)
                    }

                    invoice.createInvoiceItem(status?.extractProgress())
                }
        }
    }.distinctUntilChanged()

    override fun loadInvoices() {
        refreshTrigger.value += 1
    }

    override fun onItemClicked(item: InvoiceItem) {
        downloadManager.startDownload(item)
    }

    /**
     * Cold flow: each collection calls getInvoices again; on failure it emits an empty list, so
     * the screen shows no rows.
     */
    private fun invoicesFlow(): Flow<List<Invoice>> = flow {
        val items: List<Invoice> = when (val result = chargeAndPayApi.getInvoices()) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> {
                errorEvents.tryEmit(Unit)
                emptyList()
            }
        }

        loadEvents.emit(Unit)
        emit(items)
    }

    private fun Invoice.createInvoiceItem(progress: ProgressValue?): InvoiceItem {
        return InvoiceItem(
            invoiceId = id,
            text = dateFormatter.formatDate(createdAt),
            status = when (progress) {
                null -> InvoiceListAdapter.DownloadStatus.Idle
                else -> InvoiceListAdapter.DownloadStatus.Downloading(progress)
            },
        )
    }

    /**
     * Newest first: for dates of 1 March and 5 March, compareValues(5 March, 1 March) is positive,
     * so 5 March sorts ahead.
     */
    private object InvoiceCreatedAtComparator : Comparator<Invoice> {
        override fun compare(a: Invoice, b: Invoice): Int =
            compareValues(b.createdAt, a.createdAt) // descending order
    }

    /**
     * Only Running and Paused keep a progress bar; any other state gives null, which
     * createInvoiceItem turns into Idle.
     */
    private fun DownloadProgress.extractProgress(): ProgressValue? {
        return when (this) {
            is DownloadProgress.Running -> progress
            is DownloadProgress.Paused -> progress
            else -> null
        }
    }
}
