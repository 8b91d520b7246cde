package unnamed

/**
 * Handles a dashboard feature the user tapped.
 */
interface TagHandler {

    suspend fun handleTag(tag: DashboardFeature)
}
