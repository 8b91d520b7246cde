/*
 * Holds a car with its unpair status; defaults are cleared and unsaved.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Car

data class CarState(
    val car: Car = Car(),
    val unpairStatus: UnpairStatus = UnpairStatus.Empty,
    val isSaved: Boolean = false,
    val isCleared: Boolean = true
)
