package unnamed

import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath

/**
 * Sets a charge-at-home statistics URL: [path], the charger as `station_id` and each card id as
 * its own repeated `rfid_card_id` parameter (an empty list adds none). [client] is the API client
 * that builds the request.
 */
class StationUrlQuery(
    private val path: String,
    private val chargerId: String,
    private val client: Any,
    private val rfidCardIds: List<String>,
) : (URLBuilder, URLBuilder) -> Unit {

    override fun invoke(builder: URLBuilder, url: URLBuilder) {
        builder.encodedPath = path
        builder.parameters.append("station_id", chargerId)
        rfidCardIds.forEach { builder.parameters.append("rfid_card_id", it) }
    }
}
