package unnamed

import com.airbnb.lottie.value.LottieFrameInfo as FrameInfo
import com.airbnb.lottie.value.SimpleLottieValueCallback as FrameInfoMapper

/**
 * Creates a [FrameInfoMapper] that maps each [FrameInfo] with [block].
 */
fun <T> FrameInfoMapper(block: (frameInfo: FrameInfo<T>) -> T): FrameInfoMapper<T> {
    // Each getValue call delegates to block; the mapper holds no other state.
    return object : FrameInfoMapper<T> {
        override fun getValue(frameInfo: FrameInfo<T>): T {
            return block(frameInfo)
        }
    }
}
