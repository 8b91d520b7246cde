package unnamed

import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.SimpleLottieValueCallback as FrameInfoMapper

/**
 * Creates a [FrameInfoMapper] that maps each [LottieFrameInfo] with [block].
 */
fun <T> FrameInfoMapper(block: (frameInfo: LottieFrameInfo<T>) -> T): FrameInfoMapper<T> {
    // Each getValue call delegates to block; the mapper holds no other state.
    return object : FrameInfoMapper<T> {
        override fun getValue(frameInfo: LottieFrameInfo<T>): T {
            return block(frameInfo)
        }
    }
}
