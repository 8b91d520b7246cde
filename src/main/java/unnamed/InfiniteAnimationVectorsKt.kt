/*
 * Shared Compose animation vectors whose components are all positive or all negative infinity, in
 * one to four dimensions, plus a Float-only Animatable builder. The vectors are top-level vals
 * created once when the file's class loads, so every user gets the same instance. The builder only
 * supplies Float.VectorConverter and a default threshold, then passes everything to the library
 * Animatable.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.AnimationVector3D
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.VectorConverter

/**
 * AnimationVector is mutable through set, so a write to any of these shared instances would be
 * seen by every reader.
 */
internal val PositiveInfinityVector1D: AnimationVector1D = AnimationVector(Float.POSITIVE_INFINITY)

internal val PositiveInfinityVector2D: AnimationVector2D =
    AnimationVector(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)

internal val PositiveInfinityVector3D: AnimationVector3D =
    AnimationVector(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)

internal val PositiveInfinityVector4D: AnimationVector4D =
    AnimationVector(
        Float.POSITIVE_INFINITY,
        Float.POSITIVE_INFINITY,
        Float.POSITIVE_INFINITY,
        Float.POSITIVE_INFINITY
    )

internal val NegativeInfinityVector1D: AnimationVector1D = AnimationVector(Float.NEGATIVE_INFINITY)

internal val NegativeInfinityVector2D: AnimationVector2D =
    AnimationVector(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)

internal val NegativeInfinityVector3D: AnimationVector3D =
    AnimationVector(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)

internal val NegativeInfinityVector4D: AnimationVector4D =
    AnimationVector(
        Float.NEGATIVE_INFINITY,
        Float.NEGATIVE_INFINITY,
        Float.NEGATIVE_INFINITY,
        Float.NEGATIVE_INFINITY
    )

/**
 * The threshold is passed through unchanged, so animations built this way use 0.01f unless the
 * caller gives another value.
 */
@Suppress("FunctionName")
fun Animatable(
    initialValue: Float,
    visibilityThreshold: Float = 0.01f
): Animatable<Float, AnimationVector1D> =
    Animatable(initialValue, Float.VectorConverter, visibilityThreshold)
