package unnamed

import java.util.Date
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

val defaultJson = Json {
	serializersModule = SerializersModule {
		contextual(Date::class, DateSerializer)
	}

	isLenient = true
	ignoreUnknownKeys = true
	coerceInputValues = true
}

/**
 * The app's JSON settings under the name the HTTP clients and stores read them by.
 */
object JsonDefaults {
	val defaultJson: Json get() = unnamed.defaultJson
}
