/*
 * Shows charger actions as rows, dimming the ones that are unavailable and swapping the icon for a
 * progress animation while an action runs. The caller replaces the whole list through setItems,
 * which redraws every row. Each row's view holder passes a click, with its bound item, to the
 * callback given at construction.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.settings2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import unnamed.ChargerActionBinding
import unnamed.ColorSource
import unnamed.TextColorHelper
import unnamed.UiText
import unnamed.setText

class ChargerActionAdapter(
	private val onItemClicked: (ActionItem) -> Unit
) : RecyclerView.Adapter<ChargerActionAdapter.ActionViewHolder>() {

	/**
	 * Starts empty, so no rows appear until setItems is called. It is only ever replaced as a
	 * whole.
	 */
	private var items: List<ActionItem> = emptyList()

	override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
		holder.bind(items[position])
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
		val layoutInflater = LayoutInflater.from(parent.context)
		val binding = ChargerActionBinding.inflate(layoutInflater, parent, false)
		return ActionViewHolder(binding)
	}

	override fun getItemCount() = items.size

	fun setItems(items: List<ActionItem>) {
		this.items = items
		// Redraws every row without diffing, so each call rebinds all visible holders.
		notifyDataSetChanged()
	}

	data class ActionItem(
		val headline: UiText,
		val subtext: UiText,
		@DrawableRes val icon: Int,
		val availability: Availability,
		val tint: ColorSource,
		val type: ActionType,
	) {

		enum class ActionType {
			Reboot,
			Unpair
		}
	}

	enum class Availability {
		Available,
		InProgress,
		Unavailable,
	}

	inner class ActionViewHolder(
		private val binding: ChargerActionBinding
	) : RecyclerView.ViewHolder(binding.root) {

		/**
		 * Holders are reused for different items, so every view property is set again on each
		 * bind. A property left untouched would keep the previous item's look.
		 */
		fun bind(item: ActionItem) {
			// Items that are available or in progress are shown at full opacity
			val enabled = item.availability in setOf(Availability.Available, Availability.InProgress)
			// For example, an Unavailable item gets alpha 0.5 on all three views, while Available
			// and InProgress items get 1.0.
			val alpha = if (enabled) 1.0f else 0.5f

			binding.headlineTextView.alpha = alpha
			binding.sublineTextView.alpha = alpha
			binding.iconImageView.alpha = alpha

			TextColorHelper.applyColor(binding.headlineTextView, item.tint)
			binding.headlineTextView.setText(item.headline)
			binding.sublineTextView.setText(item.subtext)
			binding.iconImageView.setImageResource(item.icon)

			val inProgress = item.availability == Availability.InProgress
			// isInvisible keeps the icon's layout space, so the progress animation can take its
			// place without shifting the row.
			binding.iconImageView.isInvisible = inProgress
			binding.progressAnimation.isVisible = inProgress
			binding.root.isClickable = !inProgress

			// The listener captures the item from this bind, so a reused holder reports the item
			// it currently shows.
			binding.root.setOnClickListener {
				onItemClicked(item)
			}
		}
	}
}
