/*
 * Pairs a Drawable with a sampled flag and gives the pair value equality. Two instances are equal
 * when their drawables are equal and their flags match, and hashCode combines both fields the same
 * way.
 */
package unnamed

import android.graphics.drawable.Drawable

class SampledDrawable(
    val drawable: Drawable,
    val sampled: Boolean
) {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true

            other is SampledDrawable -> {
                drawable == other.drawable && sampled == other.sampled
            }

            else -> false

        }
    }

    override fun hashCode(): Int {
        return drawable.hashCode() * 31 + sampled.hashCode()
    }
}
