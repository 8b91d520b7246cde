/*
 * A null style set, or one whose four states are all null, counts as empty.
 */
package unnamed

internal fun InteractiveStyle?.isEmpty(): Boolean =
    this == null ||
        style == null &&
        focusedStyle == null &&
        hoveredStyle == null &&
        pressedStyle == null
