package unnamed

import java.io.InputStream
import kotlin.sequences.Sequence

/**
 * Wraps the stream as an InputStreamSource for decoding; format defaults to AUTO_DETECT.
 */
public fun <T> Json.decodeStream(
    stream: InputStream,
    deserializer: DeserializationStrategy<T>,
    format: DecodingMode = DecodingMode.AUTO_DETECT
): Sequence<T> =
    decodeSequenceFromReader(this, InputStreamSource(stream), deserializer, format)
