package unnamed

import java.io.InputStream
import kotlin.sequences.Sequence
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.DecodeSequenceMode
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeToSequence

/**
 * Decodes the stream lazily, one value at a time; format defaults to AUTO_DETECT.
 */
public fun <T> Json.decodeStream(
    stream: InputStream,
    deserializer: DeserializationStrategy<T>,
    format: DecodeSequenceMode = DecodeSequenceMode.AUTO_DETECT
): Sequence<T> =
    decodeToSequence(stream, deserializer, format)
