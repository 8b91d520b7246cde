/*
 * Shows the solar installation rows in a RecyclerView. setItems swaps in a whole new list and
 * redraws every row; each row is inflated from its item binding. bind fills in the capacity and
 * address texts and sends taps on the row to the callback given to the constructor.
 */
package com.lansanor.android.emsp.charge_at_home.pv_charging.settings.solar_panels

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVInstallationId
import unnamed.PvInstallationItemBinding
import unnamed.UiText
import unnamed.setText

internal class PVInstallationsAdapter(
    private val onItemClicked: (PVInstallationItem) -> Unit
) : RecyclerView.Adapter<PVInstallationsAdapter.PVInstallationViewHolder>() {

    private var items = listOf<PVInstallationItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(value: List<PVInstallationItem>) {
        // The list is replaced by reference with no diffing. notifyDataSetChanged rebinds every
        // visible row, so there are no per-row change animations.
        items = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PVInstallationViewHolder, position: Int) =
        holder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PVInstallationViewHolder(
            PvInstallationItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    inner class PVInstallationViewHolder(private val binding: PvInstallationItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PVInstallationItem) {
            binding.systemCapacityTextView.setText(item.capacityLabel)
            binding.systemAddressTextView.setText(item.addressLabel)
            // A new listener is set on each bind. A recycled row therefore always reports the item
            // it shows now, not the one it showed before.
            binding.root.setOnClickListener { onItemClicked(item) }
        }
    }

    /**
     * This is the row model. bind never shows the id, so it reaches only the click callback.
     */
    data class PVInstallationItem(
        val capacityLabel: UiText,
        val addressLabel: UiText,
        val pvInstallationsId: PVInstallationId
    )
}
