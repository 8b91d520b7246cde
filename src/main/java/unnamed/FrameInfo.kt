package unnamed

/**
 * Creates a [FrameInfoMapper] that maps each [FrameInfo] with [block].
 */
fun <T> FrameInfoMapper(block: (frameInfo: FrameInfo<T>) -> T): FrameInfoMapper<T> {
    // Each map call delegates to block; the mapper holds no other state.
    return object : FrameInfoMapper<T> {
        override fun map(frameInfo: FrameInfo<T>): T {
            return block(frameInfo)
        }
    }
}
