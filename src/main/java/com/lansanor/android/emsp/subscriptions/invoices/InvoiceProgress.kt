/*
 * Defines the diff rules for invoice rows and converts download progress into a whole percentage
 * for the row's progress bar.
 */
package com.lansanor.android.emsp.subscriptions.invoices

import androidx.recyclerview.widget.DiffUtil
import unnamed.ProgressValue

val DIFF_CALLBACK = object : DiffUtil.ItemCallback<InvoiceListAdapter.InvoiceItem>() {
    override fun areItemsTheSame(
        oldItem: InvoiceListAdapter.InvoiceItem,
        newItem: InvoiceListAdapter.InvoiceItem,
    ): Boolean =
        oldItem.invoiceId == newItem.invoiceId

    override fun areContentsTheSame(
        oldItem: InvoiceListAdapter.InvoiceItem,
        newItem: InvoiceListAdapter.InvoiceItem,
    ): Boolean = oldItem == newItem
}

fun ProgressValue.toPercent(): Int {
    return percentageDone()
}

private fun ProgressValue.percentageDone(): Int {
    val currentProgress = current
    val totalProgress = total
    // The percentage is truncated toward zero: current 1023 of total 2048 gives 49.95, which
    // becomes 49, while 512 of 2048 gives exactly 25.
    return ((currentProgress.toDouble() / totalProgress) * 100).toInt()
}
