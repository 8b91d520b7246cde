/*
 * Lists settings entries as rows, each with text, a leading icon and an optional tinted indicator
 * drawable. setItems replaces the whole list and redraws every row. Clicking a row passes only the
 * item's SettingsTarget to the callback, not the whole item.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.settings2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import unnamed.SettingsItemBinding
import unnamed.TextViewStyles
import unnamed.UiText
import unnamed.setText

class SettingsItemAdapter(
	private val onItemClicked: (SettingsItem.SettingsTarget) -> Unit
) : RecyclerView.Adapter<SettingsItemAdapter.SettingsViewHolder>() {

	override fun onBindViewHolder(holder: SettingsViewHolder, position: Int) {
		holder.bind(items[position])
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsViewHolder {
		val layoutInflater = LayoutInflater.from(parent.context)
		val binding = SettingsItemBinding.inflate(layoutInflater, parent, false)
		return SettingsViewHolder(binding)
	}

	/**
	 * Declared after the overrides but initialised at construction, so it is empty until setItems
	 * runs.
	 */
	private var items: List<SettingsItem> = emptyList()

	fun setItems(items: List<SettingsItem>) {
		this.items = items
		notifyDataSetChanged()
	}

	override fun getItemCount() = items.size

	data class SettingsItem(
		val text: UiText,
		@DrawableRes val icon: Int,
		val type: SettingsTarget,
		val indicatorIcon: IndicatorIcon?,
	) {

		enum class SettingsTarget {
			ChargerDetails,
			FirmwareSettings,
			AuthMode,
			Cards,
		}

		data class IndicatorIcon(
			@DrawableRes val icon: Int,
			@ColorRes val tint: Int,
		)
	}

	inner class SettingsViewHolder(
		private val binding: SettingsItemBinding
	) : RecyclerView.ViewHolder(binding.root) {

		fun bind(item: SettingsItem) {
			binding.textView.setText(item.text)
			// Runs before the icon and indicator setters, because the same text view is reused
			// across items.
			TextViewStyles.reset(binding.textView)
			TextViewStyles.setIconRes(binding.textView, item.icon)

			// A null indicatorIcon gives a null drawable, which is passed on as is. Otherwise the
			// drawable is loaded and tinted with the resolved color.
			val indicator = item.indicatorIcon.let { indicator ->
				if (indicator == null) {
					null
				} else {
					// If getDrawable returns null, checkNotNull throws IllegalStateException with
					// the message "Drawable not found".
					checkNotNull(ContextCompat.getDrawable(binding.root.context, indicator.icon)) {
						"Drawable not found"
					}.apply {
						setTint(ContextCompat.getColor(binding.root.context, indicator.tint))
					}
				}
			}
			TextViewStyles.setDrawable(binding.textView, indicator)

			// The click sends item.type, so receivers can tell which target was chosen but never
			// see the text or icons.
			binding.root.setOnClickListener {
				onItemClicked(item.type)
			}
		}
	}
}
