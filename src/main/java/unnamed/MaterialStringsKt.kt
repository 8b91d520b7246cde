package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/**
 * Get the human readable string for a ConnectorState.
 */
@Composable
internal fun getMaterialString(state: ConnectorState): String {
    // Reading the configuration makes this recompose when it changes.
    LocalConfiguration.current
    // Resources are fetched on every composition, so strings follow locale changes signalled by
    // the configuration read.
    val resources = LocalContext.current.resources

    // Any state not listed here yields an empty string rather than failing.
    return when (state) {
        ConnectorState.idle -> resources.getString(StringResources.idle)
        ConnectorState.charging -> resources.getString(StringResources.charging)
        ConnectorState.paused -> resources.getString(StringResources.paused)
        ConnectorState.finished -> resources.getString(StringResources.finished)
        ConnectorState.error -> resources.getString(StringResources.error)
        ConnectorState.unknown -> resources.getString(StringResources.unknown)
        ConnectorState.offline -> resources.getString(StringResources.offline)
        else -> ""
    }
}
