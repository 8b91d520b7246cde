package unnamed

import coil.size.Size

fun createSize(width: Int, height: Int): Size {
    return Size(
        width = createDimension(width),
        height = createDimension(height)
    )
}

fun Size.isOriginal(): Boolean {
    // Uses equality with Size.ORIGINAL, not reference identity.
    return this == Size.ORIGINAL
}
