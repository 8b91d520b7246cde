/*
 * Exposes drawable resource ids as compile-time constants for icons and for the outlet markers on
 * the map. The markers come in nine numbered pairs, each with an unselected and a selected
 * resource.
 */
package unnamed

/**
 * Icons and map markers; each one is the R.drawable entry of the same name.
 */
object Drawables {
    /**
     * Each ordinal marker has a distinct Selected counterpart, so restyling one marker means
     * changing both resources of its pair.
     */
    const val eighthOutletMarker = R.drawable.eighth_outlet_marker
    const val eighthOutletMarkerSelected = R.drawable.eighth_outlet_marker_selected
    const val fifthOutletMarker = R.drawable.fifth_outlet_marker
    const val fifthOutletMarkerSelected = R.drawable.fifth_outlet_marker_selected
    const val firstOutletMarker = R.drawable.first_outlet_marker
    const val firstOutletMarkerSelected = R.drawable.first_outlet_marker_selected
    const val fourthOutletMarker = R.drawable.fourth_outlet_marker
    const val fourthOutletMarkerSelected = R.drawable.fourth_outlet_marker_selected
    /**
     * Holds the same id as DrawableResources.ic_back, so both objects name one back arrow.
     */
    const val ic_back = R.drawable.ic_back
    /**
     * Also the resource behind DrawableIds.inlineMessageIcon.
     */
    const val ic_info = R.drawable.ic_info
    const val ic_mountain = R.drawable.ic_mountain
    const val ic_sun = R.drawable.ic_sun
    const val ic_vehicle = R.drawable.ic_vehicle
    const val ninthOutletMarker = R.drawable.ninth_outlet_marker
    const val ninthOutletMarkerSelected = R.drawable.ninth_outlet_marker_selected
    const val secondOutletMarker = R.drawable.second_outlet_marker
    const val secondOutletMarkerSelected = R.drawable.second_outlet_marker_selected
    const val seventhOutletMarker = R.drawable.seventh_outlet_marker
    const val seventhOutletMarkerSelected = R.drawable.seventh_outlet_marker_selected
    const val sixthOutletMarker = R.drawable.sixth_outlet_marker
    const val sixthOutletMarkerSelected = R.drawable.sixth_outlet_marker_selected
    const val thirdOutletMarker = R.drawable.third_outlet_marker
    const val thirdOutletMarkerSelected = R.drawable.third_outlet_marker_selected
    const val warningIcon = R.drawable.warning_icon
}
