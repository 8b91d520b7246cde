package com.lansanor.android.emsp.map

import unnamed.EvseIdAdapter
import unnamed.EvseIdItem

internal class SubmitListReference(
    adapter: EvseIdAdapter
) {

    private val adapter = adapter

    /**
     * Forwards each emitted list to the adapter, replacing its previous items.
     */
    suspend operator fun invoke(items: List<EvseIdItem>) {
        adapter.submitList(items)
    }
}
