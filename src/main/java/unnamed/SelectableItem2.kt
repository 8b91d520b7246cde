/*
 * List items for choosing among RFID cards plus a footer entry, each reporting its own selection
 * flag.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard

sealed class SelectableItem2 {
    abstract fun isSelected(): Boolean

    data class Card(val rfidCard: RfidCard, private var isSelected: Boolean) : SelectableItem2() {
        override fun isSelected() = isSelected
    }

    data class Footer(private var isSelected: Boolean) : SelectableItem2() {
        override fun isSelected() = isSelected
    }
}
