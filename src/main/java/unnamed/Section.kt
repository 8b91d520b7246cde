package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The app's top-level sections (the bottom navigation tabs). `Section { ... }` is also the wrapper
 * each screen's compose content starts from: it applies the app's Material theme.
 */
enum class Section {
    Home,
    Map,
    Profile;

    companion object {
        @Composable
        operator fun invoke(content: @Composable () -> Unit) {
            MaterialTheme(content = content)
        }

        /** Same wrapper, for content placed inside a view-based screen. */
        @Composable
        fun Content(content: @Composable () -> Unit) {
            MaterialTheme(content = content)
        }
    }
}
