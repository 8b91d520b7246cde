package unnamed

fun createSize(width: Int, height: Int): ImageSize {
    return ImageSize(
        width = createDimension(width),
        height = createDimension(height)
    )
}

fun ImageSize.isOriginal(): Boolean {
    // Uses equality with ImageSize.ORIGINAL, not reference identity.
    return this == ImageSize.ORIGINAL
}
