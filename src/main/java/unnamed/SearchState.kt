package unnamed

/**
 * State of the map's place search: the suggestions shown and the place picked from them.
 */
data class SearchState(
    val isLoggedIn: Boolean,
    val selectedLocation: SearchResult? = null,
    val searchResults: List<SearchResult> = emptyList(),
    val isRouteLoaded: Boolean = false,
    val isCameraMoving: Boolean = false
)
