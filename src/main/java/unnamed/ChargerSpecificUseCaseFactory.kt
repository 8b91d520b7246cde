package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

/**
 * Makes the use cases of one charger (its plug state, its sessions by date, ...).
 * [create] is the one to implement; the other members are the names the callers use for it.
 */
interface ChargerSpecificUseCaseFactory {

    fun create(chargerId: String): ChargerSpecificUseCase

    fun create(chargerId: ChargerId): ChargerSpecificUseCase = create(chargerId.value)

    fun forCharger(chargerId: String): ChargerSpecificUseCase = create(chargerId)

    fun forCharger(chargerId: ChargerId): ChargerSpecificUseCase = create(chargerId.value)

    operator fun invoke(chargerId: String): ChargerSpecificUseCase = create(chargerId)
}

/**
 * The use cases of one charger, as [ChargerSpecificUseCaseFactory] makes them.
 */
interface ChargerSpecificUseCase {

    /** The access mode of the charger. */
    val availability: ChargerAvailability

    /** The model of the charger. */
    val model: ReadOnlyChargerState<ChargerModel>

    /** Whether the charger is online. */
    val online: ReadOnlyChargerState<Boolean>

    /** Whether a car is plugged in, as the charger details report it. */
    val chargingState: ReadOnlyChargerState<ChargingState>

    /** The name the user gave the charger, null while it has none. */
    val name: ReadOnlyChargerState<String?>

    /** The solar (PV) charging settings of the charger. */
    val chargerSettings: ChargingLimitController

    /** The settings of the charger; the name its surplus-settings callers use for [chargerSettings]. */
    fun settings(): ChargingLimitController = chargerSettings

    /** Whether night mode is on. */
    val nightMode: MutableChargerState<Boolean>

    /** Whether boost mode is on. */
    val boostMode: MutableChargerState<Boolean>

    /** The feed-in price of the charger, null while it has none. */
    val feedInPrice: MutableChargerState<FeedInPrice?>

    /** The PV surplus charging of the charger. */
    val surplusMode: SurplusModeUseCase

    /** The price-optimised (power saving) charging of the charger. */
    val powerSaving: ChargerAlertSettings

    /** The charging sessions of the charger on a given day. */
    fun chargesByDate(): (LocalDate) -> Flow<SessionResult>
}
