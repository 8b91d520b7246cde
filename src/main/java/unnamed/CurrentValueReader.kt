package unnamed

import androidx.compose.runtime.CompositionLocal

/**
 * The extension is declared as a member, so it can only be called inside an implementation's
 * scope.
 */
internal interface CurrentValueReader {
    /**
     * Returns the current value of this [CompositionLocal].
     */
    fun <T> CompositionLocal<T>.readCurrentValue(): T
}
