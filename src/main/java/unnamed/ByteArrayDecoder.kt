/*
 * Lets Coil take raw byte arrays as image data by wrapping each array in a ByteBuffer.
 */
package unnamed

import coil.map.Mapper
import coil.request.Options
import java.nio.ByteBuffer

class ByteArrayDecoder : Mapper<ByteArray, ByteBuffer> {
    override fun map(data: ByteArray, options: Options) = ByteBuffer.wrap(data)
}
