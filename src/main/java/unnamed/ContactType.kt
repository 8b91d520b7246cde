package unnamed

/**
 * How a support contact is reached.
 */
enum class ContactType { Email, Phone }
