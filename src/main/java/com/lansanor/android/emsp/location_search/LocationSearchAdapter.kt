/*
 * Displays a list of LocationItem values in a RecyclerView, with one of three row layouts per
 * item. getItemViewType maps each item's subtype to an int, onCreateViewHolder maps that int back
 * to the matching view holder, and onBindViewHolder hands the item to that holder. Every holder
 * gets the same selection callback.
 */
package com.lansanor.android.emsp.location_search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import unnamed.LocationButtonItemBinding
import unnamed.LocationHistoryItemBinding
import unnamed.LocationResultItemBinding

internal class LocationSearchAdapter(
    private val onSelectedListener: (LocationItem) -> Unit,
) : ListAdapter<LocationItem, LocationViewHolder>(LocationItemDiff.itemCallback()) {

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) =
        holder.bind(getItem(position))

    /**
     * The ints must match those returned by getItemViewType. Any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        0 -> LocationViewHolder.ResultViewHolder(
            LocationResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onSelectedListener,
        )
        1 -> LocationViewHolder.ButtonViewHolder(
            LocationButtonItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onSelectedListener,
        )
        2 -> LocationViewHolder.HistoryViewHolder(
            LocationHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onSelectedListener,
        )
        else -> throw IllegalStateException("Unknown view type")
    }

    override fun getItemViewType(position: Int): Int {
        // This compiles without an else only because the three cases cover every LocationItem
        // subtype. A new subtype needs a code here, which onCreateViewHolder must then also
        // handle.
        return when (getItem(position)) {
            is LocationItem.PlaceResult -> 0
            is LocationItem.CurrentLocation -> 1
            is LocationItem.PlaceHistory -> 2
        }
    }
}
