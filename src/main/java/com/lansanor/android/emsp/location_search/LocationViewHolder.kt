/*
 * Row holders for the location search list, one per item subtype, sharing a selection callback
 * passed in by the adapter. Each bind fills the row's texts where it has any. It then sets a click
 * listener that hands the bound item to the callback, replacing the listener left from the row's
 * previous use.
 */
package com.lansanor.android.emsp.location_search

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.LocationButtonItemBinding
import unnamed.LocationHistoryItemBinding
import unnamed.LocationResultItemBinding

internal sealed class LocationViewHolder protected constructor(
    view: View,
    protected val onSelected: (LocationItem) -> Unit,
) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: LocationItem)

    class ButtonViewHolder(
        private val binding: LocationButtonItemBinding,
        onSelected: (LocationItem) -> Unit,
    ) :
        LocationViewHolder(binding.root, onSelected) {

        // Sets no text from the item; binding only points the click at the current item.
        override fun bind(item: LocationItem) {
            binding.root.setOnClickListener {
                onSelected(item)
            }
        }
    }

    class HistoryViewHolder(
        private val binding: LocationHistoryItemBinding,
        onSelected: (LocationItem) -> Unit,
    ) :
        LocationViewHolder(binding.root, onSelected) {

        override fun bind(item: LocationItem) {
            // Relies on the adapter giving this holder only PlaceHistory items; any other subtype
            // throws rather than showing wrong text.
            val history = item as? LocationItem.PlaceHistory
                ?: throw IllegalStateException("Item must be type search history")

            binding.titleText.text = history.title
            binding.subtitleText.text = history.subtitle

            binding.root.setOnClickListener {
                onSelected(item)
            }
        }
    }

    class ResultViewHolder(
        private val binding: LocationResultItemBinding,
        onSelected: (LocationItem) -> Unit,
    ) :
        LocationViewHolder(binding.root, onSelected) {

        override fun bind(item: LocationItem) {
            // The same check as the history row, for PlaceResult items.
            val result = item as? LocationItem.PlaceResult
                ?: throw IllegalStateException("Item must be type search result")

            binding.titleText.text = result.title
            binding.subtitleText.text = result.subtitle

            binding.root.setOnClickListener {
                onSelected(item)
            }
        }
    }
}
