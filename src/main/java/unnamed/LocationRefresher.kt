package unnamed

/**
 * Makes the [LocationFetcher] flows of a location fetch it again.
 */
fun interface LocationRefresher {
    suspend fun refresh(locationId: String)
}
