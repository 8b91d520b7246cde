package unnamed

/**
 * Screens a sign-in or registration is started from, sent as the source property of the event.
 */
enum class EventSource(override val value: String) : PropertyValue.Entry {
    WELCOME_SCREEN("welcome_screen"),
}
