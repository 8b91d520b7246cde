/*
 * Registers a Json instance for a content type with SerializationSupport, defaulting to
 * application/json and one shared Json built once by configureJson.
 */
package unnamed

import io.ktor.http.ContentType
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

private val DefaultJson = Json { configureJson() }

private fun JsonBuilder.configureJson() {
    e(true)
    g(true)
    c(true)
    d(true)
    h(false)
    j(false)
}

fun SerializationConfig.registerJson(
    json: Json = DefaultJson,
    contentType: ContentType = ContentType.Application.Json,
) {
    SerializationSupport.register(this, contentType, json)
}
