package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * Provides the app's colours, text styles, sizes and shapes to [content]; every [AppTheme] getter
 * reads what this provides.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalAppColors provides AppColors(),
        LocalAppTypography provides AppTypography(),
        LocalAppDimens provides AppDimens(),
        LocalAppShapes provides AppShapes(),
        content = content
    )
}

/**
 * The name several fragments wrap their screen in: the same as [AppTheme].
 */
@Composable
fun Section(content: @Composable () -> Unit) = AppTheme(content)
