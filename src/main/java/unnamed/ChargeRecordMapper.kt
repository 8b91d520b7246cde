package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import com.lansanor.android.emsp.charge_at_home.my_chargers.history.ChargeAtHomeChargeRecordState
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeChargeRecord
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull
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
 * Exports the charge history through the system download manager, as [DownloadRepository] does
 * for tariff lists: a CSV file of the records of the stations and cards in the range (the
 * backend's charging records export, with the history's own query and local-day bounds).
 * [downloadedFiles] reports each finished file of the exports started here.
 */
class ChargeHistoryDownloadManager(
    private val manager: DownloadManagerRepository,
    private val appConfig: AppConfig,
    private val zoneId: ZoneId = ZoneId.systemDefault(),
) : HistoryDownloadManager {
    private val downloads = LinkedHashSet<DownloadId>()

    override val downloadedFiles: Flow<Any> = manager.downloads.mapNotNull { statuses ->
        statuses.entries.firstOrNull { (id, status) -> id in downloads && status is DownloadProgress.Successful }
            ?.let { (id, status) ->
                downloads.remove(id)
                (status as DownloadProgress.Successful).file
            }
    }

    override fun download(startDate: LocalDate, endDate: LocalDate, rfidCardIds: List<String>, stationIds: List<ChargerId>) {
        val url = HttpRequests.requestBuilder(HttpRequests.url("${appConfig.baseUrl}chargeathome/v1/chargingrecords/export"))
            .addQueryParameter("start_date_time_after", startDate.atStartOfDay(zoneId).toInstant().toString())
            .addQueryParameter("start_date_time_before", endDate.atTime(LocalTime.MAX).atZone(zoneId).toInstant().toString())
        stationIds.forEach { url.addQueryParameter("station_id", it.value) }
        rfidCardIds.forEach { url.addQueryParameter("rfid_card_id", it) }
        val id = manager.enqueue(FileDownloadRequest("charging_history_${startDate}_$endDate.csv", url.build()))
        downloads.add(DownloadId(id))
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
