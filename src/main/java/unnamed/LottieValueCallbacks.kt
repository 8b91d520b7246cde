package unnamed

import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.SimpleLottieValueCallback

/**
 * The Lottie callback that maps each frame with [transform] (see [FrameInfoMapper]); without a
 * transform there is no callback.
 */
fun <T> toLottieValueCallback(transform: ((LottieFrameInfo<T>) -> T)?): SimpleLottieValueCallback<T>? =
    transform?.let { FrameInfoMapper(it) }
