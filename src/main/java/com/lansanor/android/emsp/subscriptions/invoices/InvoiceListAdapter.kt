/*
 * Shows invoices as RecyclerView rows, each with its date text and either a download icon when
 * idle or a progress bar while downloading. Row changes are computed with DIFF_CALLBACK. A tap on
 * a row passes the whole bound InvoiceItem to the listener given to the constructor.
 */
package com.lansanor.android.emsp.subscriptions.invoices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lansanor.android.emsp.network.api.chargeAndPay.models.InvoiceId
import com.lansanor.android.emsp.subscriptions.invoices.InvoiceListAdapter.InvoiceItem
import unnamed.InvoiceItemBinding
import unnamed.ProgressValue

class InvoiceListAdapter(
    private val listener: (InvoiceItem) -> Unit,
) : ListAdapter<InvoiceItem, InvoiceListAdapter.InvoiceViewHolder>(DIFF_CALLBACK) {
    init {
        // Stable IDs come from getItemId, so a row keeps its identity across list updates as long
        // as its invoice ID is unchanged.
        setHasStableIds(true)
    }

    inner class InvoiceViewHolder(
        private val binding: InvoiceItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(invoice: InvoiceItem) {
            binding.text.text = invoice.text
            val status = invoice.status

            binding.loading.apply {
                // Both the bar and the icon are set on every bind, so a recycled holder never
                // keeps a previous item's visibility or progress; an idle row resets progress to
                // 0.
                visibility = when (status) {
                    is DownloadStatus.Downloading -> View.VISIBLE
                    else -> View.GONE
                }
                progress = when (status) {
                    is DownloadStatus.Downloading -> status.progress.toPercent()
                    else -> 0
                }
            }
            binding.downloadImageView.visibility = when (status) {
                is DownloadStatus.Idle -> View.VISIBLE
                else -> View.GONE
            }
            // The listener is replaced on each bind, so a tap delivers the item currently shown,
            // not the one the holder was first bound to.
            binding.root.setOnClickListener { onItemClicked(invoice) }
        }

        private fun onItemClicked(invoice: InvoiceItem) {
            listener(invoice)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): InvoiceViewHolder {
        val inflator = LayoutInflater.from(parent.context)
        val itemBinding = InvoiceItemBinding.inflate(
            inflator,
            parent,
            false,
        )
        return InvoiceViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: InvoiceViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * The ID is the hash of the invoice ID string widened to Long, matching the invoiceId
     * comparison in DIFF_CALLBACK.
     */
    override fun getItemId(position: Int): Long = getItem(position).invoiceId.value.hashCode().toLong()

    data class InvoiceItem(
        val invoiceId: InvoiceId,
        val text: String,
        val status: DownloadStatus,
    )

    /**
     * Idle stands for every state that is not Downloading; the view model maps finished, failed
     * and unknown downloads to it.
     */
    sealed class DownloadStatus {
        data class Downloading(val progress: ProgressValue) : DownloadStatus()
        object Idle: DownloadStatus()
    }
}
