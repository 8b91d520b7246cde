package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A state holding [value] at first. Like every [MutableStateFlow], it emits a new value only when
 * it differs (by equals) from the current one.
 */
fun <T> mutableComparableStateOf(value: T): MutableStateFlow<T> = MutableStateFlow(value)
