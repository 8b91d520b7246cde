package unnamed

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DiffUtil

/**
 * Rows of the station details' EVSE list: an EVSE row is the same item as long as its EVSE id is,
 * a connector header as long as its type and power are; contents compare by value.
 */
fun listItemDiffCallback(): DiffUtil.ItemCallback<ListItem> = object : DiffUtil.ItemCallback<ListItem>() {
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = when {
        oldItem is ListItem.EVSEListItem && newItem is ListItem.EVSEListItem -> oldItem.evseId == newItem.evseId
        else -> oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem == newItem
}

/** Sets [drawable] as the text's leading icon. */
fun TextView.setDrawable(drawable: Drawable?) = setDrawableStart(drawable)

/** The icon of a connector type, as the connector list shows it. */
object ConnectorIcons {
    @DrawableRes
    fun resourceFor(type: LocationDetails.ChargingSpot.ConnectorType): Int = typeIconOf(type)
}
