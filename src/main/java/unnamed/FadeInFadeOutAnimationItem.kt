/*
 * Pairs a key with the composable transition that wraps its content.
 */
package unnamed

import androidx.compose.runtime.Composable

internal data class FadeInFadeOutAnimationItem<T>(val key: T, val transition: @Composable (@Composable () -> Unit) -> Unit)
