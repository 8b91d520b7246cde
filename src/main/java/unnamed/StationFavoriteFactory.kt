/*
 * Creates a FavoriteStationAction for each location id, and every action shares the same user id
 * provider and favorite repository.
 */
package unnamed

internal class StationFavoriteFactory(
    private val userIdUseCase: StringFlowProvider,
    private val setFavoriteStation: FavoriteLocationRepository
) : FavoriteStationFactory.Factory {

    override fun create(locationId: String): FavoriteStationFactory =
        FavoriteStationAction(locationId, userIdUseCase, setFavoriteStation)
}
