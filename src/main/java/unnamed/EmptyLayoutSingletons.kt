/*
 * Holds one shared composable lambda that shows a fixed "No chargers available" message in the
 * app's body text style.
 */
package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.material3.Text

internal object EmptyLayoutSingletons {
    
    val `emptyLayoutLambda`: @Composable BoxScope.() -> Unit = {
        Text(UiText.Plain("No chargers available").asString(LocalContext.current), style = AppTheme.typography.body)
    }
}
