/*
 * Suspendable wrapper that passes each received item list to the EvseIdAdapter's submitList.
 */
package com.lansanor.android.emsp.map

import unnamed.EvseIdAdapter
import unnamed.ListItem

internal class SubmitListReference(
    adapter: EvseIdAdapter
) {

    private val adapter = adapter

    suspend operator fun invoke(items: List<ListItem>) {
        adapter.submitList(items)
    }
}
