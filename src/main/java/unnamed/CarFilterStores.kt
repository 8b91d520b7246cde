package unnamed

import androidx.datastore.preferences.core.Preferences
import com.lansanor.android.emsp.R
import com.lansanor.android.emsp.network.api.common.OutletType

/*
 * The car's filter screen (ChargingScreen) writes the same stored map filters as the phone's filter
 * sheet, through the members below.
 */

/** The charging speed limits in kW, as the speed filter lists them. */
object ChargeLimits {
    fun getLimits(): List<Int> = speedLimits.map { it.toInt() }
}

/** All speeds: the stored range spans every limit. */
suspend fun ValueRangeController.selectAllSpeeds(selected: Boolean) {
    if (!selected) return
    val limits = ChargeLimits.getLimits()
    setMin(limits.first())
    setMax(limits.last())
}

/** Above [speed]: the range starts at it; unchecked, it starts at the lowest limit again. */
suspend fun ValueRangeController.selectSpeed(speed: Int, selected: Boolean) {
    val limits = ChargeLimits.getLimits()
    setMin(if (selected) speed else limits.first())
    setMax(limits.last())
}

// The operator filter's three choices, in the order the search sends them.
suspend fun OperatorsFilterPreferences.isFirstOptionSelected(): Boolean = isBpEnabled()
suspend fun OperatorsFilterPreferences.isSecondOptionSelected(): Boolean = isIonityEnabled()
suspend fun OperatorsFilterPreferences.isThirdOptionSelected(): Boolean = isSpnEnabled()
suspend fun OperatorsFilterPreferences.setFirstOptionSelected(selected: Boolean) = setBpEnabled(selected)
suspend fun OperatorsFilterPreferences.setSecondOptionSelected(selected: Boolean) = setIonityEnabled(selected)
suspend fun OperatorsFilterPreferences.setThirdOptionSelected(selected: Boolean) = setSpnEnabled(selected)
suspend fun OperatorsFilterPreferences.selectAllOptions(selected: Boolean) = toggleAll(selected)

// The flag actions of the car's operator toggles ("all" first, then the three options in row order).
suspend fun OperatorsFilterPreferences.clear(flag: Boolean) = selectAllOptions(flag)
suspend fun OperatorsFilterPreferences.apply(flag: Boolean) = setFirstOptionSelected(flag)
suspend fun OperatorsFilterPreferences.check(flag: Boolean) = setSecondOptionSelected(flag)
suspend fun OperatorsFilterPreferences.set(flag: Boolean) = setThirdOptionSelected(flag)

// The outlet filter's keys.
fun OutletFilterPreferences.type1Key(): Preferences.Key<Boolean> = type1Key
fun OutletFilterPreferences.type2Key(): Preferences.Key<Boolean> = type2Key
fun OutletFilterPreferences.schukoKey(): Preferences.Key<Boolean> = schukoKey
fun OutletFilterPreferences.ceeKey(): Preferences.Key<Boolean> = ceeKey
fun OutletFilterPreferences.combo1Key(): Preferences.Key<Boolean> = combo1Key
fun OutletFilterPreferences.combo2Key(): Preferences.Key<Boolean> = combo2Key
fun OutletFilterPreferences.chademoKey(): Preferences.Key<Boolean> = chademoKey

/** The outlet toggles' flag actions (SendType1Action, ...): selects or clears [outletType]. */
suspend fun OutletFilterPreferences.send(outletType: OutletType, flag: Boolean) = setOutletTypeSelected(outletType, flag)

/** Selects or clears the outlet type stored under [key]. */
suspend fun OutletFilterPreferences.setEnabled(key: Preferences.Key<Boolean>, enabled: Boolean) {
    val outletType = when (key) {
        type1Key -> OutletType.Type1
        type2Key -> OutletType.Type2
        schukoKey -> OutletType.Schuko
        ceeKey -> OutletType.Cee
        combo1Key -> OutletType.Combo1
        combo2Key -> OutletType.Combo2
        else -> OutletType.CHAdeMO
    }
    setOutletTypeSelected(outletType, enabled)
}

// The access mode filter's keys.
fun AccessModePreferences.rfidKey(): Preferences.Key<Boolean> = rfidCardEnabled
fun AccessModePreferences.appKey(): Preferences.Key<Boolean> = appEnabled
fun AccessModePreferences.plugAndChargeKey(): Preferences.Key<Boolean> = plugAndChargeEnabled

/** Switches the access mode stored under [key]. */
suspend fun AccessModePreferences.setEnabled(key: Preferences.Key<Boolean>, enabled: Boolean) = when (key) {
    rfidCardEnabled -> setRfidCardEnabled(enabled)
    appEnabled -> setAppEnabled(enabled)
    else -> setPlugAndChargeEnabled(enabled)
}

// The flag actions of the car's access mode toggles, in row order: RFID card, app, Plug & Charge.
suspend fun AccessModePreferences.enable(flag: Boolean) = setEnabled(rfidKey(), flag)
suspend fun AccessModePreferences.disable(flag: Boolean) = setEnabled(appKey(), flag)
suspend fun AccessModePreferences.reset(flag: Boolean) = setEnabled(plugAndChargeKey(), flag)

/** The name of an outlet type in the car's filter list. */
object OutletTypeMapper {
    fun titleFor(outletType: OutletType): Int = when (outletType) {
        OutletType.Type1 -> R.string.car_outlet_type1
        OutletType.Type2 -> R.string.car_outlet_type2
        OutletType.Schuko -> R.string.car_outlet_schuko
        OutletType.Cee -> R.string.car_outlet_cee
        OutletType.Combo1 -> R.string.car_outlet_combo1
        OutletType.Combo2 -> R.string.car_outlet_combo2
        OutletType.CHAdeMO -> R.string.car_outlet_chademo
        OutletType.CcsCombo2GBT -> R.string.car_outlet_combo2_gbt
    }
}
