/*
 * Models a size that is either a positive pixel count or undefined. Px compares and hashes by its
 * pixel value and prints as the bare number.
 */
package unnamed

internal sealed class Dimension {
    constructor()

    class Px(
        @JvmField
        val px: Int
    ) : Dimension() {
        init {
            // Zero and negative values throw IllegalArgumentException at construction, so every Px
            // holds at least 1.
            require(px > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Px && px == other.px
        }

        override fun hashCode(): Int {
            return px
        }

        override fun toString(): String {
            return "$px"
        }
    }

    object Undefined : Dimension() {
        override fun toString(): String {
            return "Dimension.Undefined"
        }
    }
}
