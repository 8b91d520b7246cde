package unnamed

/**
 * What the map camera last did: nothing yet, moved by the user's gesture, or came to rest.
 */
enum class MapEvent {
    EMPTY,
    USER_GESTURE,
    IDLE
}
