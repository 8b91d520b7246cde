/*
 * Gives DiffUtil an item callback that compares location rows by equality alone.
 */
package com.lansanor.android.emsp.location_search

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares the rows of a location list by value.
 */
internal object LocationItemDiff {
    fun itemCallback(): DiffUtil.ItemCallback<LocationItem> = object : DiffUtil.ItemCallback<LocationItem>() {
        // Equality also decides identity, so a row whose fields change is removed and inserted
        // rather than updated in place.
        override fun areItemsTheSame(oldItem: LocationItem, newItem: LocationItem) = oldItem == newItem

        override fun areContentsTheSame(oldItem: LocationItem, newItem: LocationItem) = oldItem == newItem
    }
}
