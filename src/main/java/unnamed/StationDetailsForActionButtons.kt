package unnamed

/**
 * What the station details' action buttons (favourite, route, share) need of the shown station.
 * [userId] is filled in by the view model; "" means no signed-in user.
 */
data class StationDetailsForActionButtons(
    val locationId: String,
    val street: String,
    val postalCode: String,
    val city: String,
    val userId: String = ""
)
