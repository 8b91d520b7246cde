package unnamed

/**
 * Told when the signed-in user's data changed on the server, so holders of user data reload it.
 */
interface UserUpdateNotifier {
    fun notifyUserUpdated()
}
