package unnamed

/**
 * Build-time switches, as a Gradle build would generate them: IS_PROD selects the production
 * setup (disk cache, Adjust production environment), SIGN_IN_DISCLAIMER_REQUIRED shows the
 * disclaimer on the sign-in screens. This build is a development build.
 */
object BuildConfig {
    const val IS_PROD: Boolean = false
    const val SIGN_IN_DISCLAIMER_REQUIRED: Boolean = false
}

/** The same switches under the name ElliApplication reads them by. */
typealias BuildFlags = BuildConfig
