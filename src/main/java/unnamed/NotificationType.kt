package unnamed

/**
 * Kind of an inline notification; it picks the notification's colours.
 */
enum class NotificationType {
    Info,
    Warning,
    Error
}
