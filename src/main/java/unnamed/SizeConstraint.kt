package unnamed

/**
 * Sealed, so every subclass must be declared in this module and package.
 */
sealed class SizeConstraint {
    abstract fun fitsSize(size: ImageSize): Boolean
    abstract fun isAvailable(): Boolean

}
