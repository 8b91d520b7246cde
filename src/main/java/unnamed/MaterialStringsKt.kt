/*
 * Turns a ConnectorState2 into a localized label for Compose UI by looking up one string resource
 * per known state through the current context's resources, and a state the when does not match
 * gets an empty string.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/**
 * Get the human readable string for a ConnectorState2.
 */
@Composable
internal fun getMaterialString(state: ConnectorState2): String {
    // Reading the configuration makes this recompose when it changes.
    LocalConfiguration.current
    // Resources are read from the composition's context on each call, so the label follows that
    // context's current locale.
    val resources = LocalContext.current.resources

    return when (state) {
        ConnectorState2.Idle -> resources.getString(StringResources.idle)
        ConnectorState2.Charging -> resources.getString(StringResources.charging)
        ConnectorState2.Paused -> resources.getString(StringResources.paused)
        ConnectorState2.Finished -> resources.getString(StringResources.finished)
        ConnectorState2.Error -> resources.getString(StringResources.error)
        ConnectorState2.Unknown -> resources.getString(StringResources.unknown)
        ConnectorState2.Offline -> resources.getString(StringResources.offline)
        else -> ""
    }
}
