/*
 * Converts between the network Car and ManualCar. toCarModel computes isFullyConfigured from the
 * Car and passes false to ManualCar's last parameter. toCar copies only the shared fields, so
 * those two flags are lost on a round trip.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Car

fun Car.toCarModel(): ManualCar = ManualCar(
    batteryCapacity = batteryCapacity,
    chargingPowerAc = chargingPowerAc,
    chargingPowerDc = chargingPowerDc,
    name = name,
    iamId = iamId,
    id = id,
    outletIds = outletIds,
    vin = vin,
    isFullyConfigured = isFullyConfigured(),
    false
)

fun ManualCar.toCar(): Car = Car(
    batteryCapacity = batteryCapacity,
    chargingPowerAc = chargingPowerAc,
    chargingPowerDc = chargingPowerDc,
    name = name,
    iamId = iamId,
    id = id,
    outletIds = outletIds,
    vin = vin
)
