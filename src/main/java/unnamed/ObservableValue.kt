package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Declares no members; it joins MutableState<T> and CoroutineScope into one type.
 */
interface ObservableValue<T> : MutableState<T>, CoroutineScope
