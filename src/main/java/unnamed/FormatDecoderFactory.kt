/*
 * Returns a serialization-backed decoder only for Json formats, and null otherwise.
 */
package unnamed

class FormatDecoderFactory : DecoderFactory {

    override fun createDecoder(format: ChargerScreenSource): Decoder? {
        return when (format) {
            is Json -> SerializationConverter(
                serialization = format
            )
            else -> null
        }
    }
}
