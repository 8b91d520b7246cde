package unnamed

/**
 * Build-time switches of the app. This build is not the production build.
 */
object BuildFlags {
    const val IS_PROD: Boolean = false
}
