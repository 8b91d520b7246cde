package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

/**
 * Adapter of the tariff detail rows (pricing and summary lists). Each [ChargingCondition] subtype
 * maps to one [DetailItemType], which picks the holder in createViewHolder.
 */
class ChargingConditions : ListAdapter<ChargingConditions.ChargingCondition, StationInfoViewHolder>(diffCallback) {

    override fun getItemViewType(position: Int): Int = getItem(position).toItemType().ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationInfoViewHolder =
        createViewHolder(parent, DetailItemType.entries[viewType])

    override fun onBindViewHolder(holder: StationInfoViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * One row of the tariff details. Data classes, so the diff treats equal rows as the same item.
     */
    sealed class ChargingCondition {
        data class HeaderItem(val text: UiText) : ChargingCondition()

        data class SubtitleItem(val text: UiText) : ChargingCondition()

        data class CaptionItem(val text: UiText) : ChargingCondition()

        data class NoteItem(val text: UiText) : ChargingCondition()

        data class KeyValueItem(val name: UiText, val value: UiText) : ChargingCondition()

        /** A subtitle row that expands to show its name/value children. */
        data class ExpandableSubtitleItem(
            val title: UiText,
            val children: List<KeyValueItem>
        ) : ChargingCondition()

        data object DividerItem : ChargingCondition()
    }
}
