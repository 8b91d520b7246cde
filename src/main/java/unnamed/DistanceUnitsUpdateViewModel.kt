package unnamed

import androidx.lifecycle.ViewModel
import com.lansanor.android.emsp.settings.DistanceUnits
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the distance units the user picked. Shared through the activity, so the settings screen
 * sees the unit chosen in the distance units dialog; the choice is written to the stored
 * preference by its raw value.
 */
class DistanceUnitsUpdateViewModel(
    private val distanceUnitsPreference: MutableValueHolder<String?>
) : ViewModel() {

    private val storedValue: String? = distanceUnitsPreference.value

    private val mutableDistanceUnits = MutableStateFlow(
        storedValue?.let { DistanceUnitsParser.fromString(it) } ?: DistanceUnits.Automatic
    )

    /** The current units; an unset or unknown preference reads as [DistanceUnits.Automatic]. */
    val distanceUnits: StateFlow<DistanceUnits> = mutableDistanceUnits.asStateFlow()

    fun updateDistanceUnits(units: DistanceUnits) {
        distanceUnitsPreference.value = units.rawValue
        mutableDistanceUnits.value = units
    }
}
