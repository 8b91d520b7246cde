/*
 * Declares suspending start and stop calls for implementers to provide.
 */
package unnamed

interface NotificationService {
    suspend fun start()

    suspend fun stop()
}
