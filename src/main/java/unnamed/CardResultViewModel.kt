package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The cards picked in the card filter sheet, shared with the screen that filters by them (the
 * charge history). Nothing is emitted until the user picks some, so the screen's own first load
 * is not followed by a second one.
 */
class CardResultViewModel : BaseViewModel() {
    private val selectedCards = MutableStateFlow<List<RfidCard>?>(null)

    fun rfidCards(): Flow<List<RfidCard>> = selectedCards.filterNotNull()

    fun applyResult(cards: List<RfidCard>) {
        selectedCards.value = cards
    }
}
