/*
 * Holds the immutable state of a charge history screen: loading flag, loaded records, placeholder,
 * date and card filters, export choices and total energy. The defaults describe a first load, with
 * the indicator shown, no records, no date filter and the total energy still loading.
 */
package unnamed

import com.lansanor.android.emsp.charge_at_home.my_chargers.history.ChargeAtHomeChargeRecordState
import java.time.LocalDate

data class ChargeHistoryUiState(
    val isLoadingIndicatorVisible: Boolean = true,
    val records: RecordsUiState = RecordsUiState(),
    val placeholder: Placeholder = Placeholder.Invisible,
    val dateFilter: DateFilter = DateFilter.None,
    val cardFilter: CardFilter = CardFilter(),
    val cardExport: List<ExportCardState> = emptyList(),
    val totalEnergy: TotalEnergy = TotalEnergy.Loading,
    val exportBottomSheetItems: List<ExportBottomSheetItem> = emptyList()
) {
    /**
     * Either no date filter, or a range given by its start and end dates plus a label to show.
     */
    sealed class DateFilter {
        data class Selected(
            val description: UiText,
            val startDate: LocalDate,
            val endDate: LocalDate
        ) : DateFilter()

        object None : DateFilter()
    }

    data class ExportBottomSheetItem(
        val exportItemType: ExportItemType,
        val leftIcon: Int,
        val firstLine: Int,
        val secondLine: UiText = UiText.empty(),
        val isEnabled: Boolean = true
    ) {
        sealed class ExportItemType {
            /**
             * This flag defaults to false and is separate from the item's own isEnabled, which
             * defaults to true.
             */
            data class ExportCards(val isEnabled: Boolean = false) : ExportItemType()

            data class ExportDate(
                val rangeType: DateRangePreset,
                val startDate: LocalDate?,
                val endDate: LocalDate?
            ) : ExportItemType()
        }
    }

    enum class Placeholder {
        Invisible,
        Failed,
        Empty
    }

    /**
     * totalItemsCount is stored apart from recordsList, so it can differ from the list's size.
     * lastRecordId stays null until it is set.
     */
    data class RecordsUiState(
        val recordsList: List<ChargeAtHomeChargeRecordState> = emptyList(),
        val totalItemsCount: Int = 0,
        val lastRecordId: String? = null
    )

    sealed class TotalEnergy {
        object Failed : TotalEnergy()

        object Loading : TotalEnergy()

        data class Success(val totalEnergy: Double, val filtered: Boolean) : TotalEnergy()
    }
}
