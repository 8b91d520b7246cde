package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargingRecord
import com.lansanor.android.emsp.profile.history.converter.HistoryRecordState

/**
 * Turns charging records into the states of the history list and of the history detail screen.
 */
interface ChargingHistoryMapper {
    /** List form of a record. */
    fun toRecordState(chargingRecord: ChargingRecord): HistoryRecordState

    /** Rows of the detail screen for a record state. */
    fun toHistoryItems(recordState: HistoryRecordState): List<DetailRow>

    /** Detail form of a record, with times and the end date. */
    fun toDetailState(chargingRecord: ChargingRecord): HistoryRecordState
}
