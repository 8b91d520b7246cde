package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Car

/**
 * What a [SuspendSource] reports: the car the user selected, null while there is none.
 */
data class SourceState(
    val selectedCar: Car?,
)
