/*
 * Chooses the map icon for a charging location from its outlet state marker. When the location is
 * highlighted, it returns the matching selected drawable instead. Any marker not listed gives
 * null, so callers must handle a missing icon.
 */
package unnamed

import com.lansanor.android.emsp.model.ChargingLocationUIModel

// Maps the outlet state marker to its icon, or to the selected variant when highlighted.
fun ChargingLocationUIModel.getStatusIconRes(
    isHighlighted: Boolean,
): Int? = when (outletStateMarker) {
    // outletStateMarker already holds a drawable id, so when the location is not highlighted the
    // same id is returned unchanged. Only the selected variants are new values.
    Drawables.thirdOutletMarker ->
        if (isHighlighted) Drawables.thirdOutletMarkerSelected else Drawables.thirdOutletMarker
    Drawables.secondOutletMarker ->
        if (isHighlighted) Drawables.secondOutletMarkerSelected else Drawables.secondOutletMarker
    Drawables.ninthOutletMarker ->
        if (isHighlighted) Drawables.ninthOutletMarkerSelected else Drawables.ninthOutletMarker
    Drawables.firstOutletMarker ->
        if (isHighlighted) Drawables.firstOutletMarkerSelected else Drawables.firstOutletMarker
    Drawables.fourthOutletMarker ->
        if (isHighlighted) Drawables.fourthOutletMarkerSelected else Drawables.fourthOutletMarker
    Drawables.fifthOutletMarker ->
        if (isHighlighted) Drawables.fifthOutletMarkerSelected else Drawables.fifthOutletMarker
    Drawables.thirdOutletMarker ->
        if (isHighlighted) Drawables.thirdOutletMarkerSelected else Drawables.thirdOutletMarker
    Drawables.seventhOutletMarker ->
        if (isHighlighted) Drawables.seventhOutletMarkerSelected else Drawables.seventhOutletMarker
    Drawables.eighthOutletMarker ->
        if (isHighlighted) Drawables.eighthOutletMarkerSelected else Drawables.eighthOutletMarker
    Drawables.sixthOutletMarker ->
        if (isHighlighted) Drawables.sixthOutletMarkerSelected else Drawables.sixthOutletMarker
    else -> null
}
