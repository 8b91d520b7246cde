/*
 * Maps one DataState snapshot to a ChargeHistoryUiState. invoke is the entry point: it hands each
 * part of the state (records, date filter, card filter, export cards) to its own private helper
 * and assembles the results, and the helpers never call each other. Only the export items and date
 * labels depend on outside input, the current system date and the locale read from
 * deviceLocaleProvider, so the same DataState can give different text on another day or device.
 */
package unnamed

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import unnamed.ChargeHistoryUiState.DateFilter
import unnamed.ChargeHistoryUiState.ExportBottomSheetItem
import unnamed.ChargeHistoryUiState.Placeholder
import unnamed.ChargeHistoryUiState.TotalEnergy

class ChargeHistoryUiMapper(
    private val deviceLocaleProvider: LocaleProvider
) : ValueMapper {

    /**
     * Builds the four export items in a fixed order: export cards, the previous calendar month
     * with its range computed here, then the month and range pickers, whose dates stay null.
     */
    private fun buildFilterChips(dataState: DataState): List<ExportBottomSheetItem> {
        val locale = deviceLocaleProvider.locale
        // First and last day of the previous month
        val lastMonthFrom = LocalDate.now().withDayOfMonth(1).minusMonths(1)
        // Adding lengthOfMonth() - 1 days to day 1 lands on the last day, e.g. a 30-day month
        // gives day 1 + 29 = day 30.
        val lastMonthTo = lastMonthFrom.plusDays(lastMonthFrom.lengthOfMonth() - 1L)

        val selectAllEnabled = dataState.exportCardsStates.isNotEmpty()
        // title is the total card count and count the selected ones, so 2 of 5 selected fills the
        // label with "2" and "5".
        val title = dataState.exportCardsStates.size
        val count = dataState.exportCardsStates.count { it.isSelected }
        // An empty card list takes priority over the selection count; the count label is used only
        // when at least one card is selected.
        val description: UiText = when {
            !selectAllEnabled -> UiText.ResourceLabel(StringRes.exportCardsEmptyDescription)
            count == 0 -> UiText.ResourceLabel(StringRes.exportCardsNoneSelectedDescription)
            else -> UiText.ResourceLabel(
                StringRes.exportCardsSelectedCountDescription,
                UiText.PlainText("$count"),
                UiText.PlainText("$title")
            )
        }
        // Only the cards item passes isEnabled; the other three use whatever ExportBottomSheetItem
        // defaults to.
        return listOf(
            ExportBottomSheetItem(
                exportItemType = ExportBottomSheetItem.ExportItemType.ExportCards(selectAllEnabled),
                leftIcon = ChipStyleIds.exportCards,
                firstLine = StringRes.exportCardsTitle,
                secondLine = description,
                isEnabled = selectAllEnabled
            ),
            ExportBottomSheetItem(
                exportItemType = ExportBottomSheetItem.ExportItemType.ExportDate(
                    rangeType = DateRangePreset.LAST_MONTH,
                    startDate = lastMonthFrom,
                    endDate = lastMonthTo
                ),
                leftIcon = ChipStyleIds.lastMonth,
                firstLine = StringRes.lastMonth,
                secondLine = UiText.PlainText(formatDateRange(locale, lastMonthFrom, lastMonthTo))
            ),
            ExportBottomSheetItem(
                exportItemType = ExportBottomSheetItem.ExportItemType.ExportDate(
                    rangeType = DateRangePreset.SELECT_MONTH,
                    startDate = null,
                    endDate = null
                ),
                leftIcon = ChipStyleIds.selectMonth,
                firstLine = StringRes.selectMonth
            ),
            ExportBottomSheetItem(
                exportItemType = ExportBottomSheetItem.ExportItemType.ExportDate(
                    rangeType = DateRangePreset.SELECT_RANGE,
                    startDate = null,
                    endDate = null
                ),
                leftIcon = ChipStyleIds.selectRange,
                firstLine = StringRes.selectRange
            )
        )
    }

    private fun formatDateRange(
        locale: Locale,
        startDate: LocalDate,
        endDate: LocalDate
    ): String {
        // Both ends use the same locale-aware pattern: day without zero padding and the short
        // month name, joined by " - ".
        val formatter = DateTimeFormatter.ofPattern("d MMM", locale)
        return "${startDate.format(formatter)} - ${endDate.format(formatter)}"
    }

    /**
     * One selected card shows its number text and several show a shared multiple-cards label, both
     * flagged true; no cards falls back to CardFilter's defaults.
     */
    private fun toSelectionBadge(cardsFilter: DataState.CardsFilter): CardFilter {
        val cards = cardsFilter.cards
        return when {
            cards.size == 1 -> CardFilter(UiText.PlainText(cards.first().number.toCardNumberText()), true)
            cards.size > 1 -> CardFilter(UiText.ResourceLabel(StringRes.multipleCards), true)
            else -> CardFilter()
        }
    }

    /**
     * Presets get fixed resource labels and pickers get text built from their dates; the inner
     * when is an expression over DateRangePreset, so a new preset will not compile until it is
     * handled here.
     */
    private fun toDateFilter(datesFilter: DataState.DatesFilter): DateFilter =
        when (datesFilter) {
            is DataState.DatesFilter.Selected -> when (datesFilter.type) {
                DateRangePreset.LAST_WEEK -> DateFilter.Selected(
                    UiText.ResourceLabel(StringRes.lastWeek),
                    datesFilter.startDate,
                    datesFilter.endDate
                )
                DateRangePreset.LAST_MONTH -> DateFilter.Selected(
                    UiText.ResourceLabel(StringRes.lastMonth),
                    datesFilter.startDate,
                    datesFilter.endDate
                )
                // A chosen month is labelled from startDate alone, with full month name and year;
                // endDate is passed through but not shown.
                DateRangePreset.SELECT_MONTH -> {
                    val formatter = DateTimeFormatter.ofPattern("MMMM yyyy", deviceLocaleProvider.locale)
                    DateFilter.Selected(
                        UiText.PlainText(datesFilter.startDate.format(formatter)),
                        datesFilter.startDate,
                        datesFilter.endDate
                    )
                }
                DateRangePreset.SELECT_RANGE -> {
                    // Custom ranges show both ends as two-digit day, short month and two-digit
                    // year, joined by " - ".
                    val formatter = DateTimeFormatter.ofPattern("dd MMM yy", deviceLocaleProvider.locale)
                    DateFilter.Selected(
                        UiText.PlainText(datesFilter.startDate.format(formatter)
                            .plus(" - ").plus(datesFilter.endDate.format(formatter))),
                        datesFilter.startDate,
                        datesFilter.endDate
                    )
                }
            }
            DataState.DatesFilter.NoDates -> DateFilter.None
        }

    /**
     * Gives an id only when every record is loaded and there is exactly one; e.g. 1 loaded of 3
     * total gives null because more remain, as does any empty or longer list.
     */
    private fun getSingleRecordId(recordsState: DataState.RecordsState): String? {
        if (recordsState is DataState.RecordsState.Success) {
            if (recordsState.records.size == recordsState.totalRecordsCount) {
                return recordsState.records.singleOrNull()?.id
            }
        }
        return null
    }

    /**
     * Only Error shows a failure placeholder and Loading shows the empty one; Empty and Success
     * hide it, and invoke shows the loading indicator for Empty instead.
     */
    private fun toChargeStatus(recordsState: DataState.RecordsState): Placeholder =
        when (recordsState) {
            DataState.RecordsState.Error -> Placeholder.Failed
            DataState.RecordsState.Loading -> Placeholder.Empty
            DataState.RecordsState.Empty -> Placeholder.Invisible
            is DataState.RecordsState.Success -> Placeholder.Invisible
        }

    /**
     * Every records state other than Success reports Failed, so total energy never shows as
     * loading while records load; within Success, consumedEnergyState decides.
     */
    private fun toActionState(dataState: DataState): TotalEnergy =
        when (val recordsState = dataState.recordsState) {
            DataState.RecordsState.Empty -> TotalEnergy.Failed
            DataState.RecordsState.Error -> TotalEnergy.Failed
            DataState.RecordsState.Loading -> TotalEnergy.Failed
            is DataState.RecordsState.Success -> {
                // True when a date range is selected or at least one card is chosen; it travels
                // with the energy value.
                val filtersAdded = dataState.datesFilter is DataState.DatesFilter.Selected ||
                    dataState.cardsFilter.cards.isNotEmpty()
                when (val energyState = recordsState.consumedEnergyState) {
                    DataState.ConsumedEnergyState.Idle -> TotalEnergy.Failed
                    DataState.ConsumedEnergyState.Loading -> TotalEnergy.Loading
                    is DataState.ConsumedEnergyState.Success -> TotalEnergy.Success(
                        energyState.consumedEnergy,
                        filtersAdded
                    )
                }
            }
        }

    /**
     * Non-success states count 0; otherwise totalRecordsCount plus countAdditionalItems() on the
     * loaded list, so this total can exceed totalRecordsCount.
     */
    private fun countChargeRecords(recordsState: DataState.RecordsState): Int {
        return if (recordsState is DataState.RecordsState.Success) {
            recordsState.totalRecordsCount + recordsState.records.countAdditionalItems()
        } else {
            0
        }
    }

    override fun invoke(dataState: DataState): ChargeHistoryUiState {
        val recordsState = dataState.recordsState
        val recordsSuccess = recordsState as? DataState.RecordsState.Success
        // The indicator shows for RecordsState.Empty and while a Success state fetches its next
        // page, but not for RecordsState.Loading.
        return ChargeHistoryUiState(
            isLoadingIndicatorVisible = recordsState is DataState.RecordsState.Empty ||
                (recordsState is DataState.RecordsState.Success && recordsState.fetchingNextPage),
            records = ChargeHistoryUiState.RecordsUiState(
                recordsList = recordsSuccess?.records.orEmpty(),
                totalItemsCount = countChargeRecords(recordsState),
                lastRecordId = getSingleRecordId(recordsState)
            ),
            placeholder = toChargeStatus(recordsState),
            dateFilter = toDateFilter(dataState.datesFilter),
            cardFilter = toSelectionBadge(dataState.cardsFilter),
            cardExport = dataState.exportCardsStates,
            totalEnergy = toActionState(dataState),
            exportBottomSheetItems = buildFilterChips(dataState)
        )
    }
}
