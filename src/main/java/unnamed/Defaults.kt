/*
 * Supplies package-wide default values plus two helpers: a Color comparison that ignores alpha,
 * and a check for whether a ColorEffect leaves size unconstrained.
 */
package unnamed

import androidx.compose.ui.graphics.Color

internal val items: List<Item> = emptyList()

internal val defaultKind: ItemKind = ItemKind.Generic

internal val defaultFlags: DefaultFlags = DefaultFlags.Default

private val defaultMode: ModeDefault = ModeDefault.UNSPECIFIED

private val defaultSize: Color = Color.Default

internal val defaultOverflow: OverflowDefault = OverflowDefault.Default

// Compares only the red, green and blue channels.
internal fun Color.sameSize(other: Color): Boolean {
    return ((red == other.red) &&
            (green == other.green) &&
            (blue == other.blue))
}

/**
 * A null effect counts as unbounded; a ModeColorEffect counts when size() is UNSPECIFIED or
 * UNBOUNDED; any other type does not.
 */
internal fun ColorEffect?.isUnbounded(): Boolean {
    return when (this) {
        null -> true
        is ModeColorEffect -> {
            (size() == ModeDefault.UNSPECIFIED
                    || size() == ModeDefault.UNBOUNDED)
        }
        else -> false
    }
}
