package unnamed

import com.airbnb.lottie.LottieComposition

/**
 * The outcome of loading a Lottie composition: empty while loading, then either the composition
 * or an error.
 */
interface CompositionResult {
    /** The loaded composition, or null while loading or after a failure. */
    val value: LottieComposition?

    /** True once the composition has loaded. */
    fun hasValue(): Boolean

    /** True once either the composition or an error has been stored. */
    fun isNotEmpty(): Boolean
}
