package unnamed

/**
 * Kinds of artwork a charging screen shows.
 */
object ChargeSessionEvent {

    /**
     * Elli: the app's own illustrations. Other types show plain icons instead.
     */
    enum class Type {
        Elli,
    }
}
