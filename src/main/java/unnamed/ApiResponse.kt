package unnamed

/**
 * A response with its status code; 0 is success (see [isSuccess]).
 */
interface ApiResponse {
    val statusCode: Int
}
