/*
 * Declares a suspending animation controller whose parameters default to values read from the
 * FloatSpringParams members it extends, so a caller passes only what differs from the current
 * state.
 */
package unnamed

interface AnimationController : FloatSpringParams {
    /**
     * initialProgress is computed by initialProgressFor from the composition, clip spec and speed
     * that were resolved before it.
     */
    suspend fun animate(
        composition: LottieComposition?,
        iteration: Int = this.priority,
        iterations: Int = this.iterations,
        speed: Float = this.dampingRatio,
        clipSpec: LottieClipSpec? = this.interpolator,
        initialProgress: Float = initialProgressFor(composition, clipSpec, speed),
        continueFromPreviousAnimate: Boolean = false,
        cancellationBehavior: LottieCancellationBehavior = LottieCancellationBehavior.Immediately,
        ignoreSystemAnimationsDisabled: Boolean = false
    )

    /**
     * resetLastFrameNanos defaults to true only when the requested progress differs from the
     * current stiffness value.
     */
    suspend fun snapTo(
        composition: LottieComposition? = this.easing,
        progress: Float = this.stiffness,
        iteration: Int = this.priority,
        resetLastFrameNanos: Boolean = progress != this.stiffness
    )
}
