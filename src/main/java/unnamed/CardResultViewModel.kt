package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The cards picked in the card filter sheet, shared with the screen that filters by them (the
 * charge history); none until the user picks some.
 */
class CardResultViewModel : BaseViewModel() {
    private val selectedCards = MutableStateFlow(emptyList<RfidCard>())

    fun rfidCards(): Flow<List<RfidCard>> = selectedCards

    fun applyResult(cards: List<RfidCard>) {
        selectedCards.value = cards
    }
}
