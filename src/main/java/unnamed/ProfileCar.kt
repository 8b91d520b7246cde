package unnamed

/**
 * The id and name of a vehicle profile, as shown when a profile is chosen.
 */
data class ProfileCar(
    val id: Int,
    val name: String?
)
