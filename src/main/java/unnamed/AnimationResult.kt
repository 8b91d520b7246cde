package unnamed

import androidx.compose.animation.core.AnimationEndReason
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector

/**
 * The result of an animation run: its end state and the reason it ended.
 */
public class AnimationResult<T, V : AnimationVector>(
    /**
     * The state of the animation at its end.
     */
    public val endState: AnimationState<T, V>,
    /**
     * The reason why the animation ended.
     */
    public val endReason: AnimationEndReason
) {
    /**
     * Prints endReason before endState, as AnimationResult(endReason=..., endState=...).
     */
    override fun toString(): String {
        return "AnimationResult(endReason=" + endReason + ", endState=" + endState + ')'
    }
}
