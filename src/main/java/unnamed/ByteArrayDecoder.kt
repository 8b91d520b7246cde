package unnamed

import java.nio.ByteBuffer

class ByteArrayDecoder : Mapper<ByteArray, ByteBuffer> {
    /**
     * wrap shares the array rather than copying it, so later writes to data show in the buffer.
     * The buffer starts at position 0 with limit data.size.
     */
    override fun decode(data: ByteArray, options: MapperOptions) = ByteBuffer.wrap(data)
}
