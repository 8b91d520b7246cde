package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import com.lansanor.android.emsp.charge_at_home.my_chargers.history.ChargeAtHomeChargeRecordState
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeChargeRecord
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.update

/** Turns a home charge record of the backend into the row the history shows. */
fun interface ChargeRecordMapper {
    fun map(record: ChargeAtHomeChargeRecord): ChargeAtHomeChargeRecordState
}

/**
 * Formats duration and energy as the public charging history does (hours and minutes, kWh); an
 * open session has no duration yet and a record without energy none.
 */
class HomeChargeRecordMapper(private val context: Context) : ChargeRecordMapper {
    override fun map(record: ChargeAtHomeChargeRecord): ChargeAtHomeChargeRecordState {
        val duration = record.duration?.seconds?.formatDuration(context).orEmpty()
        val consumption = record.totalEnergyKwh?.toVolume(context).orEmpty()
        return ChargeAtHomeChargeRecordState(
            id = record.id,
            createdAtDate = record.createdAt,
            startDate = record.startDateTime,
            endDate = record.stopDateTime,
            duration = duration,
            durationForDetails = duration,
            consumption = consumption,
            consumptionForDetails = consumption,
            authorizationMode = record.authorizationMode.name,
            authenticationMethod = record.authenticationMethod.name,
            rfidCard = record.rfidCardLabel ?: record.rfidCardSerialNumber,
            geoLocation = record.location?.geoLocation,
            sessionFaulted = record.sessionFaulted,
            iconResId = ChipStyleIds.recordIcon,
        )
    }
}

/**
 * Downloads the charge history of home chargers as a file. [downloadedFiles] reports each
 * finished file.
 */
interface HistoryDownloadManager {
    val downloadedFiles: Flow<Any>

    fun download(startDate: LocalDate, endDate: LocalDate, rfidCardIds: List<String>, stationIds: List<ChargerId>)
}

/**
 * The backend names no history export: no file is made, so none is ever reported.
 */
class UnavailableHistoryDownloadManager : HistoryDownloadManager {
    override val downloadedFiles: Flow<Any> = emptyFlow()

    override fun download(startDate: LocalDate, endDate: LocalDate, rfidCardIds: List<String>, stationIds: List<ChargerId>) {
        AppLogger.error(this, "No history export for $stationIds from $startDate to $endDate")
    }
}

/** The date rules of the home charge history. */
object DateRanges {
    /** Without a date filter the history starts at the beginning of the year two years back. */
    fun defaultStartDate(): LocalDate = LocalDate.now().minusYears(2).withDayOfYear(1)

    fun daysBetween(startDate: LocalDate, endDate: LocalDate): Long = ChronoUnit.DAYS.between(startDate, endDate)

    /** Sets the total energy of a loaded history; other states have none. */
    fun setConsumedEnergyState(state: MutableStateFlow<DataState>, energyState: DataState.ConsumedEnergyState) {
        state.update {
            val records = it.recordsState
            if (records is DataState.RecordsState.Success) it.copy(recordsState = records.copy(consumedEnergyState = energyState)) else it
        }
    }
}

/** The month headers the history list puts between the records: one per month of their creation. */
fun List<ChargeAtHomeChargeRecordState>.countAdditionalItems(): Int =
    map { Calendar.getInstance().apply { time = it.createdAtDate }.let { c -> c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH) } }
        .distinct().size

/** A card number as the card filter shows it: its last four digits. */
fun String.toCardNumberText(): String = "•••• " + takeLast(4)

fun Fragment.runInFragment(block: Fragment.() -> Unit) = block()
