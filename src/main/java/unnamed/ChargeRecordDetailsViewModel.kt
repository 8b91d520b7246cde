/*
 * Builds the ordered rows shown for one charge record and publishes them through chargeRecords.
 * Each setRecordState call assembles a fresh list from the given state and replaces the flow's
 * value, so observers get whole lists rather than rows one by one. A header row comes first, then
 * optional faulted, consumption and duration rows, start and end dates, an optional creation date,
 * a section row, the authorization mode, and optional authentication and RFID rows.
 */
package unnamed

import com.lansanor.android.emsp.charge_at_home.my_chargers.history.ChargeAtHomeChargeRecordState
import kotlinx.coroutines.flow.MutableStateFlow

class ChargeRecordDetailsViewModel(
    faqLinkUseCase: FaqLinkUseCase,
) : ChargeRecordViewModel() {

    /**
     * Starts empty, so observers see no rows until setRecordState runs.
     */
    private val itemsState = MutableStateFlow<List<ChargeRecord>>(emptyList())
    /**
     * Read once at construction; recordTitle returns this link, not a title text.
     */
    private val faqLink: String = faqLinkUseCase.getSubLinkUrl(null, null)

    override val chargeRecords: MutableStateFlow<List<ChargeRecord>>
        get() = itemsState

    override val recordTitle: String
        get() = faqLink

    override fun setRecordState(
        recordState: ChargeAtHomeChargeRecordState,
    ) {
        val list = mutableListOf<ChargeRecord>()
        list.add(
            ChargeRecord(label = UiText.Resource(StringRes.HEADER),
                icon = RecordIcon.Header)
        )
        if (recordState.sessionFaulted) {
            list.add(
                ChargeRecord(
                    value = UiText.Resource(StringRes.FAULTED),
                    icon = RecordIcon.Warning("Faulted session")
                )
            )
        }
        // Shown only when the raw consumption text is non-empty, while the displayed value comes
        // from consumptionForDetails.
        if (recordState.consumption.isNotEmpty()) {
            list.add(
                ChargeRecord(label = UiText.Resource(StringRes.CONSUMPTION),
                    value = UiText.Dynamic(recordState.consumptionForDetails),
                    icon = RecordIcon.Text)
            )
        }
        // Duration is listed only once an end date exists.
        if (recordState.endDate != null) {
            list.add(
                ChargeRecord(label = UiText.Resource(StringRes.DURATION),
                    value = UiText.Dynamic(recordState.durationForDetails),
                    icon = RecordIcon.Text)
            )
        }
        list.add(
            ChargeRecord(label = UiText.Resource(StringRes.START_DATE),
                value = UiText.Dynamic(DateFormats.format(recordState.startDate)),
                icon = RecordIcon.Date)
        )
        // The end date row is always present and shows three dashes when endDate is null.
        list.add(
            ChargeRecord(label = UiText.Resource(StringRes.END_DATE),
                value = UiText.Dynamic(recordState.endDate?.let { DateFormats.format(it) }
                    ?: "---"),
                icon = RecordIcon.Date)
        )
        // Added only when formatting createdAtDate gives non-null; the value formats the same date
        // again.
        DateFormats.format(recordState.createdAtDate)?.let {
            list.add(
                ChargeRecord(label = UiText.Resource(StringRes.CREATED_AT),
                    value = UiText.Dynamic(DateFormats.format(recordState.createdAtDate)),
                    icon = RecordIcon.Date)
            )
        }
        list.add(
            ChargeRecord(label = UiText.Resource(StringRes.SECTION),
                icon = RecordIcon.Section)
        )
        list.add(
            ChargeRecord(label = UiText.Resource(StringRes.AUTHORIZATION_MODE),
                value = UiText.Dynamic(recordState.authorizationMode),
                icon = RecordIcon.Text)
        )
        // A null authenticationMethod or rfidCard leaves out that row.
        recordState.authenticationMethod?.let {
            list.add(
                ChargeRecord(label = UiText.Resource(StringRes.AUTHENTICATION_METHOD),
                    value = UiText.Dynamic(it),
                    icon = RecordIcon.Text)
            )
        }

        recordState.rfidCard?.let {
            list.add(
                ChargeRecord(label = UiText.Resource(StringRes.RFID_CARD),
                    value = UiText.Dynamic(it.format()),
                    icon = RecordIcon.Text)
            )
        }
        // Assigning the new list replaces all previous rows at once.
        chargeRecords.value = list
    }
}
