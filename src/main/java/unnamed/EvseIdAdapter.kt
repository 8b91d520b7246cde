/*
 * Shows a mixed list of connector rows and EVSE rows in a RecyclerView. getItemViewType maps each
 * ListItem subtype to an ItemType ordinal, onCreateViewHolder inflates the matching binding for
 * that ordinal, and onBindViewHolder casts the holder back by the item's subtype, so those three
 * mappings must stay in step. EVSE rows tint their icon by status and report taps to the
 * constructor listener. Connector rows show power and an outlet icon.
 */
package unnamed

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lansanor.android.emsp.network.api.chargeAtHome.models.StationId

/**
 * The listener receives the item's locationId, evseId, app-authorization flag and
 * unknown-authorization flag, in that order.
 */
class EvseIdAdapter(
        private val onEVSEIdSelectedListener: (StationId, String, Boolean, Boolean) -> Unit
) : ListAdapter<ListItem, EvseIdAdapter.BaseViewHolder>(
        listItemDiffCallback()
) {

    abstract inner class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        /**
         * These casts hold only because onCreateViewHolder built the holder from the view type
         * that getItemViewType gave this same item; a mismatch would throw ClassCastException.
         */
        when (val data = getItem(position)) {
            is ListItem.ConnectorTypeListItem -> (holder as ConnectorViewHolder).bindConnector(data)
            is ListItem.EVSEListItem -> (holder as EvseViewHolder).bindEvse(data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any view type other than the two ordinals ends in error, which throws
        // IllegalStateException.
        return when (viewType) {
            ItemType.Connector.ordinal -> ConnectorViewHolder(
                    ConnectorItemBinding.inflate(
                            inflater,
                            parent,
                            false
                    )
            )

            ItemType.EVSE.ordinal -> EvseViewHolder(
                    EvseItemBinding.inflate(
                            inflater,
                            parent,
                            false
                    )
            )

            else -> error("No view holder found for viewtype")
        }
    }


    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ListItem.ConnectorTypeListItem -> ItemType.Connector.ordinal
        is ListItem.EVSEListItem -> ItemType.EVSE.ordinal
    }

    /**
     * Ordinals serve as view-type ids; reordering entries changes the ids, but both mappings use
     * ordinal, so they stay consistent.
     */
    enum class ItemType {
        Connector,
        EVSE,
    }

    inner class EvseViewHolder(
            private val binding: EvseItemBinding
    ) : BaseViewHolder(binding.root) {

        fun bindEvse(item: ListItem.EVSEListItem) {
            val context = binding.root.context

            binding.evseIdTextView.text = item.evseId

            binding.evseIdTextView.setDrawable(
                    drawable = ContextCompat.getDrawable(
                            context,
                            DrawableResources.evseIdIcon
                    )
            )

            // Only an item that passes the AVAILABLE filter shows the select icon and gets the
            // available tint; the click listener is still set for every status.
            val isFreeOrReserved = ConnectorStatusFilter.AVAILABLE.predicate(item.status)

            val tintVisibility =
                    if (isFreeOrReserved) View.VISIBLE else View.GONE

            binding.selectConnectorIcon.visibility = tintVisibility

            binding.root.setOnClickListener {
                onEvseClicked(item)
            }

            val color = when {
                isFreeOrReserved -> ContextCompat.getColor(context, ColorRes.connectorAvailable)
                // The tint is chosen in order: available first, then out of order, otherwise the
                // default colour.
                ConnectorStatusFilter.OUT_OF_ORDER.predicate(item.status) -> ContextCompat.getColor(context, ColorRes.connectorOutOfOrder)
                else -> ContextCompat.getColor(context, ColorRes.connectorDefault)
            }

            TextViewCompat.setCompoundDrawableTintList(binding.evseIdTextView, ColorStateList.valueOf(color))
        }

        private fun onEvseClicked(item: ListItem.EVSEListItem) {
            onEVSEIdSelectedListener(item.locationId, item.evseId, item.hasAppAuthorizationMode, item.isAuthorizationModeUnknown)
        }
    }

    inner class ConnectorViewHolder(
            private val binding: ConnectorItemBinding
    ) : BaseViewHolder(binding.root) {
        fun bindConnector(item: ListItem.ConnectorTypeListItem) {

            // The power value is printed unformatted before the kW unit.
            binding.textView.text = "${item.powerInKWh} kW"

            val context = binding.root.context

            val connectorType = ConnectorIcons.resourceFor(item.outletType)
            val icon = ContextCompat.getDrawable(context, connectorType)

            binding.textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        }
    }
}
