/*
 * Wraps a non-null Boolean in Known; null maps to Empty.
 */
package unnamed

fun Boolean?.toBooleanState(): BooleanState =
    if (this != null) BooleanState.Known(this) else BooleanState.Empty
