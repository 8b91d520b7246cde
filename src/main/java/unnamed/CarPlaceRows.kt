package unnamed

import android.content.Context
import androidx.car.app.model.CarColor
import androidx.car.app.model.Distance
import com.lansanor.android.emsp.R
import com.lansanor.android.emsp.network.api.common.OutletType
import com.lansanor.android.emsp.network.api.search.models.OutletStatus

/** Marker colours of a place on the car's map: a free spot, only faulted spots, anything else. */
object MarkerColors {
    fun availableColor(): CarColor = CarColor.GREEN
    fun outOfOrderColor(): CarColor = CarColor.RED
    fun neutralColor(): CarColor = CarColor.DEFAULT
}

/** A distance in the user's units: kilometres, or miles where the locale counts in miles. */
class DistanceFormatter(private val units: DistanceUnitsSource) {

    fun format(meters: Double): FormattedDistance =
        if (units.isKilometers()) FormattedDistance(meters / 1000, Distance.UNIT_KILOMETERS)
        else FormattedDistance(meters / METERS_PER_MILE, Distance.UNIT_MILES)

    class FormattedDistance(private val value: Double, private val unit: Int) {
        fun value(): Double = value
        fun unit(): Int = unit
    }

    private companion object {
        const val METERS_PER_MILE = 1609.344
    }
}

/** One charging spot of a place as the car lists it: its EVSE, first outlet, status and power in kW. */
data class ChargingSpotInfo(
    val locationId: String,
    val evseId: String,
    val outletId: String,
    val status: OutletStatus?,
    val outletType: OutletType,
    val power: Int,
) {
    fun format(context: Context): String = context.getString(R.string.car_spot_format, evseId, power)
}

/** The spot icons keep the host's default colour. */
fun iconTint(): CarColor = CarColor.DEFAULT

/** The icon of an outlet type; types without an icon of their own show the generic connector. */
val OutletType.iconRes: Int
    get() = when (this) {
        OutletType.Type2 -> R.drawable.outlet_type2
        OutletType.Combo1, OutletType.Combo2, OutletType.CcsCombo2GBT -> R.drawable.outlet_combo
        OutletType.Type1, OutletType.CHAdeMO -> R.drawable.outlet_type1_chademo
        OutletType.Schuko, OutletType.Cee -> R.drawable.ic_connector
    }
