package unnamed

/**
 * Other names the chip color files of this package use for Compose library types.
 */
typealias ColorValue = androidx.compose.ui.graphics.Color

typealias ValueState<T> = androidx.compose.runtime.State<T>
