package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard

/**
 * The dialog that asks whether to leave charger pairing, under the name the authorization step
 * uses: [onDismiss] keeps pairing, [onConfirm] leaves it.
 */
@Composable
fun CancelPairingDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) = ExitPairingDialog(onDismiss, onConfirm)

/**
 * Builds the app's deep links from their patterns (string resources).
 */
object DeepLinks {
    fun createDeepLink(context: android.content.Context, resId: Int, vararg params: DeepLinkParam) =
        context.buildDeepLink(resId, *params)

    /** The form for a new feed-in price. */
    val newFeedInPriceForm: Int = R.string.deeplink_cah_feed_in_price_form

    /** The support screen (tickets). */
    val TicketSupport: Int = R.string.deeplink_support

    /** The deep link [link] for the charger [chargerId]. */
    fun createRequest(context: android.content.Context, link: ChargerDeepLink, chargerId: com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId) =
        context.buildDeepLink(link.pattern, NamedParam("chargerId", chargerId.value))
}

/**
 * The steps of charger pairing, as the pairing-closed event names them.
 */
typealias PairChargerStep = SetupStep

/**
 * [event] with the pairing step at which charger pairing was closed.
 */
fun createPairChargerEvent(event: TrackingEvent, step: PairChargerStep): TrackingEvent = event.withPairingChargerClosedStep(step)

fun View.hide() {
    visibility = View.GONE
}

/**
 * Listens for the fragment result under [requestKey].
 */
fun Fragment.setResultListener(requestKey: String, listener: (String, android.os.Bundle) -> Unit) =
    setFragmentResultListener(requestKey, listener)

/**
 * Navigates along [directions] unless the navigation controller has already left the screen
 * that could take it.
 */
fun Fragment.navigateSafely(directions: NavDirections) = findNavController().navigateSafely(directions, true)

/**
 * The RFID cards that may charge at the charger, followed by a row to add a card, which calls
 * [onAddCard].
 */
class RfidCardsAdapter(private val onAddCard: () -> Unit) : RecyclerView.Adapter<RfidCardsAdapter.Holder>() {

    private var cards: List<RfidCard> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.rfidCardTextView)
    }

    fun setCards(cards: List<RfidCard>) {
        this.cards = cards
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = cards.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.pair_charger_rfid_card_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val card = cards.getOrNull(position)
        if (card == null) {
            holder.text.setText(R.string.pair_charger_add_rfid_card)
            holder.itemView.setOnClickListener { onAddCard() }
        } else {
            holder.text.text = card.label ?: card.number
            holder.itemView.setOnClickListener(null)
        }
    }
}
