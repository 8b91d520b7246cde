/*
 * Holds the immutable state of a charge-record history screen: the date and card filters, the
 * export selection and the stage record loading has reached. Nested sealed classes let a renderer
 * handle each stage exhaustively. The energy total lives inside a successful record load, so it
 * exists only alongside loaded records.
 */
package unnamed

import com.lansanor.android.emsp.charge_at_home.my_chargers.history.ChargeAtHomeChargeRecordState
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import java.time.LocalDate

/**
 * Every field has a default, so DataState() is the starting state: no dates, no cards, no export
 * cards, records Empty.
 */
data class DataState(
    val datesFilter: DatesFilter = DatesFilter.NoDates,
    val cardsFilter: CardsFilter = CardsFilter(),
    val exportDateRange: DateRangeSelection = DateRangeSelection(),
    val exportCardsStates: List<ExportCardState> = emptyList(),
    val recordsState: RecordsState = RecordsState.Empty
) {

    data class CardsFilter(val cards: List<RfidCard> = emptyList())

    sealed class DatesFilter {
        data class Selected(val startDate: LocalDate, val endDate: LocalDate, val type: DateRangePreset) : DatesFilter()
        object NoDates : DatesFilter()
    }

    sealed class RecordsState {
        object Loading : RecordsState()
        object Error : RecordsState()
        object Empty : RecordsState()
        /**
         * fetchingNextPage is separate from the top-level Loading, so held records stay in place
         * while it is true.
         */
        data class Success(
            val fetchingNextPage: Boolean = false,
            val consumedEnergyState: ConsumedEnergyState = ConsumedEnergyState.Idle,
            val records: List<ChargeAtHomeChargeRecordState>,
            val totalRecordsCount: Int
        ) : RecordsState()
    }

    sealed class ConsumedEnergyState {
        object Loading : ConsumedEnergyState()
        /**
         * The default is 0.0, so Success() with no argument reports zero energy.
         */
        data class Success(val consumedEnergy: Double = 0.0) : ConsumedEnergyState()
        object Idle : ConsumedEnergyState()
    }
}
