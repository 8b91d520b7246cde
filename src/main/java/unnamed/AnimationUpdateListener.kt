/*
 * Forwards each ValueAnimator frame, together with nine values captured at construction, to
 * applyFilterLayoutUpdate.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.Context
import kotlin.jvm.internal.Ref

class AnimationUpdateListener(
    val startSize: Float,
    val context: Context,
    val endSize: Float,
    val config: MapHeaderBinding,
    val factor: Float,
    val view: StateSourceProvider,
    val leftEdge: Ref.IntRef,
    val rightEdge: Ref.IntRef,
    val lastDelta: Ref.IntRef,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The IntRef holders are passed by reference, so any change made to them carries over to
        // later frames and is visible to whoever created them.
        applyFilterLayoutUpdate(startSize, context, endSize, config, factor, view, leftEdge, rightEdge, lastDelta, animator)
    }
}
