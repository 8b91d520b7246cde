package unnamed

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.service.common.ElliServiceException
import com.lansanor.android.emsp.network.service.elli.errors.ElliError
import com.lansanor.android.emsp.network.service.elli.errors.contains
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.io.IOException

/**
 * The pairing repository of the charger pairing screens: claims the charger with its pairing code,
 * names it and sets its authorization mode.
 */
typealias PairChargerRepository = ChargeAtHomeAuthorizer

/**
 * Base of the screens that pair a charger with its pairing code (QR code scan and manual entry).
 * [pair] makes sure the user has a subscriber, then claims the charger. Each attempt ends with one
 * value on [pairingState]: [ApiFailure.Unknown] once the charger is claimed, [ApiFailure.Offline]
 * without a connection, [ApiFailure.ApiError] with the message to show otherwise.
 *
 * @param repository claims the charger
 * @param subscriberCreation creates the user's subscriber before the charger is claimed
 */
abstract class PairingCodeViewModel(
    repository: PairChargerRepository,
    subscriberCreation: Navigator,
) : ChargerClaimViewModel(repository, subscriberCreation) {

    abstract val scanSucceeded: Flow<Unit>

    abstract val scanFailed: Flow<Unit>

    abstract val permissionState: MutableStateFlow<PermissionResult>

    abstract fun onPermissionResult(granted: Boolean)

    abstract fun notifyScanFailed()

    abstract fun onQrScanned(qrRawData: String)
}

/**
 * Base of the screens that claim a charger with a pairing code: [pair] makes sure the user has a
 * subscriber, then claims the charger, and each attempt ends with one value on [pairingState].
 *
 * @param repository claims the charger
 * @param subscriberCreation creates the user's subscriber before the charger is claimed
 */
abstract class ChargerClaimViewModel(
    private val repository: PairChargerRepository,
    private val subscriberCreation: Navigator,
) : BaseViewModel() {

    private val results = MutableSharedFlow<ApiFailure<*>>(extraBufferCapacity = 1)

    /** True while a pairing attempt runs. */
    val loading = MutableStateFlow(false)

    /** The outcome of each pairing attempt. */
    val pairingState: Flow<ApiFailure<*>> = results

    /** [pairingState] under the name the manual entry screen reads. */
    val pairingResult: Flow<ApiFailure<*>> get() = pairingState

    protected fun pair(pairingCode: String) {
        viewModelScope.launch {
            loading.value = true
            val result = try {
                if (!subscriberCreation.createSubscriber()) {
                    ApiFailure.ApiError(R.string.pair_charger_error_generic)
                } else {
                    when (val claim = repository.authorizeWithCode(pairingCode)) {
                        is ApiResult.Success -> ApiFailure.Unknown
                        is ApiResult.Failure -> claim.exception.toPairingFailure()
                    }
                }
            } finally {
                loading.value = false
            }
            results.emit(result)
        }
    }

    private fun Throwable.toPairingFailure(): ApiFailure<*> = when {
        this is IOException -> ApiFailure.Offline
        this is ElliServiceException && contains(ElliError.CSMS_UNKNOWN_PAIRING_CODE) ->
            ApiFailure.ApiError(R.string.pair_charger_error_unknown_code)
        this is ElliServiceException && contains(ElliError.CSMS_STATION_ALREADY_CLAIMED) ->
            ApiFailure.ApiError(R.string.pair_charger_error_already_claimed)
        else -> ApiFailure.ApiError(R.string.pair_charger_error_generic)
    }
}

/**
 * Builds [MutableStateFlow]s.
 */
object MutableStateFlows {
    fun <T> create(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}
