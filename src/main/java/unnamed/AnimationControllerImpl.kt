/*
 * Advances an animation's progress and iteration frame by frame and keeps them in Compose snapshot
 * state, so readers recompose when they change. animate() writes its parameters into state, then
 * keeps awaiting frames while advanceFrame() moves progress by the elapsed time times speed and
 * wraps into later iterations. snapTo() writes state without waiting for frames. Both run through
 * one MutatorMutex, so a new call cancels the running one and waits for it to finish before
 * writing.
 */
package unnamed

import androidx.compose.animation.core.withInfiniteAnimationFrameNanos
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.ranges.coerceIn
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext

internal class AnimationControllerImpl : AnimationController {

    private var isAnimating by mutableStateOf(false)
    override var progress by mutableStateOf(0F)
        private set
    override var iteration by mutableStateOf(1)
        private set
    override var iterations by mutableStateOf(1)
        private set
    override var progressMapper by mutableStateOf<ProgressMapper?>(null)
        private set
    override var speed by mutableStateOf(1F)
        private set
    override var composition by mutableStateOf<FloatSpringParams?>(null)
        private set
    /**
     * Long.MIN_VALUE means no frame has been seen yet, so advanceFrame() treats the elapsed time
     * as zero instead of subtracting from the sentinel.
     */
    var lastFrameNanos by mutableStateOf(Long.MIN_VALUE)
        private set

    /**
     * The progress where the current direction ends: the mapper's minimum when speed is negative,
     * its maximum otherwise, 0 or 1 without a mapper, and 0 without a composition.
     */
    private val derivedProgress by derivedStateOf {
        composition?.let {
            if (speed < 0) {
                progressMapper?.getMinProgress(it) ?: 0F
            } else {
                progressMapper?.getMaxProgress(it) ?: 1F
            }
        } ?: 0F
    }
    private val isAtEnd by derivedStateOf {
        iteration == iterations && progress == derivedProgress
    }

    private val mutatorMutex = MutatorMutex()

    override val value: Float
        get() = progress

    private fun writeIteration(newIteration: Int) {
        iteration = newIteration
    }

    private fun writeIterations(newIterations: Int) {
        iterations = newIterations
    }

    private fun writeLastFrameNanos(nanos: Long) {
        lastFrameNanos = nanos
    }

    private fun writePlaying(playing: Boolean) {
        isAnimating = playing
    }

    private fun writeProgress(newProgress: Float) {
        progress = newProgress
    }

    private fun writeSpeed(newSpeed: Float) {
        speed = newSpeed
    }

    private fun writeProgressMapper(newProgressMapper: ProgressMapper?) {
        progressMapper = newProgressMapper
    }

    private fun writeComposition(newComposition: FloatSpringParams?) {
        composition = newComposition
    }

    /**
     * Awaits one frame and returns advanceFrame()'s answer; a target of Int.MAX_VALUE uses the
     * infinite-animation frame call from Compose instead of the plain one.
     */
    private suspend fun runFrameLoop(targetIterations: Int): Boolean {
        if (targetIterations == Int.MAX_VALUE) {
            return withInfiniteAnimationFrameNanos { frameNanos -> advanceFrame(targetIterations, frameNanos) }
        }
        return withFrameNanos { frameNanos -> advanceFrame(targetIterations, frameNanos) }
    }

    /**
     * Returns true to request another frame and false after the last allowed iteration. Example
     * with range 0 to 1 and speed 1: progress 0.9 plus a step of 0.3 overshoots by 0.2, so
     * iteration grows by one and progress becomes 0.2, unless that would exceed currentIterations,
     * in which case progress is pinned to the direction's bound and false is returned.
     */
    private fun advanceFrame(
        currentIterations: Int,
        frameNanos: Long
    ): Boolean {
        val currentComposition = composition ?: return true
        val frameDeltaNanos = if (lastFrameNanos == Long.MIN_VALUE) {
            0L
        } else {
            frameNanos - lastFrameNanos
        }

        writeLastFrameNanos(frameNanos)

        val start = progressMapper?.getMinProgress(currentComposition) ?: 0f
        val end = progressMapper?.getMaxProgress(currentComposition) ?: 1f
        // Whole milliseconds elapsed, as a fraction of the composition's duration.
        val fraction = frameDeltaNanos / 1_000_000 / currentComposition.getDuration()
        val finalDist = fraction * speed
        val numberOfIterations: Int
        val overflowFraction: Float

        // Check if we went across the animation range from start to end in either direction.
        val overflow = if (speed < 0) {
            // check if we went beyond or equal to start.
            val distToIntercept = start - (progress + finalDist)
            overflowFraction = distToIntercept
            distToIntercept
        } else {
            // check if we went beyond or equal to end.
            val distToIntercept = progress + finalDist - end
            overflowFraction = distToIntercept
            distToIntercept
        }

        // A negative overflow means the bound was not reached; an overflow of exactly zero counts
        // as reaching it and wraps to the opposite bound.
        if (overflow < 0) {
            writeProgress(progress.coerceIn(start, end) + finalDist)
        } else {
            val range = end - start
            // Whole extra ranges crossed in this one frame: an overflow of 2.5 on a range of 1
            // gives 2, so iteration advances by 3 and 0.5 is left over.
            numberOfIterations = (overflowFraction / range).toInt()
            if (iteration + numberOfIterations + 1 > currentIterations) {
                writeProgress(derivedProgress)
                writeIteration(currentIterations)
                return false
            }

            writeIteration(iteration + numberOfIterations + 1)
            val finalFraction = overflowFraction - (range * numberOfIterations)
            // Backwards playback re-enters from end, forwards playback from start, offset by the
            // leftover overflow.
            writeProgress(if (speed < 0) end - finalFraction else start + finalFraction)
        }

        return true
    }

    override suspend fun animate(
        newComposition: FloatSpringParams?,
        currentIteration: Int,
        currentIterations: Int,
        currentSpeed: Float,
        currentProgressMapper: ProgressMapper?,
        currentProgress: Float,
        continueFromLastFrame: Boolean,
        iterationFinish: IterationFinish,
        ignoreSystemAnimationsDisabled: Boolean
    ) {
        mutatorMutex.mutate {
            writeIteration(currentIteration)
            writeIterations(currentIterations)
            writeSpeed(currentSpeed)
            writeProgressMapper(currentProgressMapper)
            writeComposition(newComposition)
            writeProgress(currentProgress)
            // Resetting the frame time makes the first frame a zero-length step, so time spent
            // before this call is not counted.
            if (!continueFromLastFrame) writeLastFrameNanos(Long.MIN_VALUE)
            if (newComposition == null) {
                writePlaying(false)
                return@mutate
            }
            // An infinite speed jumps straight to the bound of the last iteration without waiting
            // for any frame.
            if (currentSpeed.isInfinite()) {
                writeProgress(derivedProgress)
                writePlaying(false)
                writeIteration(currentIterations)
                return@mutate
            }
            writePlaying(true)
            try {
                // OnIterationFinish shields the frame loop from cancellation; cancelling the
                // caller instead lowers the target to the current iteration, so the loop stops at
                // that iteration's boundary.
                val mostOfTheAnimation: CoroutineContext = when (iterationFinish) {
                    IterationFinish.OnIterationFinish -> NonCancellable
                    IterationFinish.Immediately -> EmptyCoroutineContext
                }
                // Captured before withContext, because inside NonCancellable the context's job is
                // no longer the caller's.
                val parentJob = coroutineContext.job
                withContext(mostOfTheAnimation) {
                    do {
                        // Once the caller's job is no longer active, only run up to the current iteration.
                        val targetIterations = when (iterationFinish) {
                            IterationFinish.OnIterationFinish ->
                                if (parentJob.isActive) currentIterations else iteration
                            else -> currentIterations
                        }
                    } while (runFrameLoop(targetIterations))
                }
                // Rethrows the caller's cancellation once a shielded loop has finished, so the
                // caller still sees it.
                coroutineContext.ensureActive()
            } finally {
                writePlaying(false)
            }
        }
    }

    /**
     * Sets composition, progress and iteration and stops playback, leaving speed, iteration count
     * and mapper unchanged; immediateFrameUpdate clears the frame time so a later continuing
     * animate() starts with a zero step.
     */
    override suspend fun snapTo(
        newComposition: FloatSpringParams?,
        newProgress: Float,
        newIteration: Int,
        immediateFrameUpdate: Boolean
    ) {
        mutatorMutex.mutate {
            writeComposition(newComposition)
            writeProgress(newProgress)
            writeIteration(newIteration)
            writePlaying(false)
            if (immediateFrameUpdate) {
                writeLastFrameNanos(Long.MIN_VALUE)
            }
        }
    }
}
