package unnamed

/**
 * What the broken-link dialog offers: a link meant for an app (the dialog offers to install
 * [packageName]), a plain web link, or no link at all.
 */
sealed class BrokenLinkConfig {

    data class AppLink(val uri: String, val packageName: String) : BrokenLinkConfig()

    data class WebLink(val uri: String) : BrokenLinkConfig()

    object Missing : BrokenLinkConfig()
}
