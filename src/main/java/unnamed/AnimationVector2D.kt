/*
 * Two-component AnimationVector for Compose animations: slot 0 is v1 and slot 1 is v2, and both
 * can only be changed through set and reset.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector

public class AnimationVector2D(v1: Float, v2: Float) : AnimationVector() {
    public var v1: Float = v1
        private set
    public var v2: Float = v2
        private set

    override val size: Int = 2

    /**
     * Any index other than 0 or 1 reads as 0f instead of throwing, and set ignores such indices in
     * the same way.
     */
    override fun get(index: Int): Float {
        return when (index) {
            0 -> v1
            1 -> v2
            else -> 0f
        }
    }

    override fun reset() {
        v1 = 0f
        v2 = 0f
    }

    override fun set(index: Int, value: Float) {
        when (index) {
            0 -> v1 = value
            1 -> v2 = value
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other is AnimationVector2D) {
            return other.v1 == v1 && other.v2 == v2
        }
        return false
    }

    override fun newZeroVector(): AnimationVector2D {
        return AnimationVector2D(0f, 0f)
    }

    /**
     * Combines both components with the usual 31 multiplier, which matches equals comparing both
     * v1 and v2.
     */
    override fun hashCode(): Int {
        var result = v1.hashCode()
        result = 31 * result + v2.hashCode()
        return result
    }

    override fun toString(): String = "AnimationVector2D: v1 = $v1, v2 = $v2"
}
