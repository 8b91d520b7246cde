package unnamed

/**
 * An [ApiResponse] is considered successful only when its status code is 0.
 *
 * @return Whether the response represents a successful result.
 */
fun ApiResponse.isSuccess() = statusCode == 0
