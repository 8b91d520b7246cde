/*
 * A searched place id with optional texts and a Long update time.
 */
package unnamed

data class SearchedLocation(
    val placeId: String,
    val primaryText: String?,
    val secondaryText: String?,
    val updatedAtTime: Long,
)
