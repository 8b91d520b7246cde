package unnamed

/**
 * Relies on the default implementations of [IndoorStateListener].
 */
object IndoorLevelListener : IndoorStateListener {

}
