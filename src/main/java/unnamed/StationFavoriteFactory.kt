package unnamed

internal class StationFavoriteFactory(
    private val userIdUseCase: UserIdRepository,
    private val setFavoriteStation: SetFavoriteStationUseCase
) : FavoriteStationFactory.Factory {

    /**
     * Each call builds a new action bound to the given location id.
     */
    override fun create(locationId: String): FavoriteStationFactory =
        FavoriteStationAction(locationId, userIdUseCase, setFavoriteStation)
}
