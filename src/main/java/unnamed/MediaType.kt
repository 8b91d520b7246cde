package unnamed

/**
 * The media types the backend calls label a request body with, under the names the request code
 * reads them by.
 */
object MediaType {
    object Common {
        val json: JsonContentType get() = JsonContentType
    }
}
