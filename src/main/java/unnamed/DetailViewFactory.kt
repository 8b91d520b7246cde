/*
 * Connects charging-condition items to a RecyclerView detail list. toItemType picks a
 * DetailItemType for each item, createViewHolder turns that type into a bound view holder through
 * the private inflateView, and diffCallback compares items for list diffing. Each item subtype
 * therefore needs both a DetailItemType case and a matching inflate branch before it can be shown.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil

fun createViewHolder(parent: ViewGroup, viewType: DetailItemType): StationInfoViewHolder {
    return parent.inflateView(viewType)
}

/**
 * Both checks use equality, so any change to an item makes it a different item, which is handled
 * as a removal plus an insertion rather than an in-place update.
 */
val diffCallback: DiffUtil.ItemCallback<ChargingConditions.ChargingCondition> =
    object : DiffUtil.ItemCallback<ChargingConditions.ChargingCondition>() {
        override fun areItemsTheSame(oldItem: ChargingConditions.ChargingCondition, newItem: ChargingConditions.ChargingCondition): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: ChargingConditions.ChargingCondition, newItem: ChargingConditions.ChargingCondition): Boolean {
            return oldItem == newItem
        }
    }

/**
 * Inflates with attachToRoot set to false because RecyclerView attaches holder views itself. The
 * when is an expression, so it must name every DetailItemType value, and adding a type fails to
 * compile until it gets a branch here.
 */
private fun ViewGroup.inflateView(viewType: DetailItemType): StationInfoViewHolder {
    val inflater = LayoutInflater.from(context)
    return when (viewType) {
        DetailItemType.Title -> {
            TitleBinding.inflate(inflater, this, false)
                .let { StationInfoViewHolder.TitleViewHolder(it) }
        }

        DetailItemType.Caption -> {
            CaptionBinding.inflate(inflater, this, false)
                .let { StationInfoViewHolder.CaptionViewHolder(it) }
        }

        DetailItemType.Subtitle -> {
            SubtitleBinding.inflate(inflater, this, false)
                .let { StationInfoViewHolder.SubtitleViewHolder(it) }
        }

        DetailItemType.ExpandableSubtitle -> {
            ExpandableSubtitleBinding.inflate(inflater, this, false)
                .let { StationInfoViewHolder.ExpandableSubtitleViewHolder(it) }
        }

        // Divider items use the divider layout but are held by SpacerViewHolder.
        DetailItemType.Divider -> {
            DividerBinding.inflate(inflater, this, false)
                .let { StationInfoViewHolder.SpacerViewHolder(it) }
        }

        DetailItemType.Value -> {
            ValueBinding.inflate(inflater, this, false)
                .let { StationInfoViewHolder.ValueViewHolder(it) }
        }

        DetailItemType.NameValue -> {
            NameValueBinding.inflate(inflater, this, false)
                .let { StationInfoViewHolder.NameValueViewHolder(it) }
        }
    }
}

/**
 * Several names differ between the two sides: NoteItem shows as Value, KeyValueItem as NameValue
 * and HeaderItem as Title. Every subtype must be listed for the when expression to compile.
 */
fun ChargingConditions.ChargingCondition.toItemType(): DetailItemType {
    return when (this) {
        is ChargingConditions.ChargingCondition.CaptionItem -> DetailItemType.Caption
        is ChargingConditions.ChargingCondition.NoteItem -> DetailItemType.Value
        is ChargingConditions.ChargingCondition.DividerItem -> DetailItemType.Divider
        is ChargingConditions.ChargingCondition.HeaderItem -> DetailItemType.Title
        is ChargingConditions.ChargingCondition.SubtitleItem -> DetailItemType.Subtitle
        is ChargingConditions.ChargingCondition.KeyValueItem -> DetailItemType.NameValue
        is ChargingConditions.ChargingCondition.ExpandableSubtitleItem -> DetailItemType.ExpandableSubtitle
    }
}
