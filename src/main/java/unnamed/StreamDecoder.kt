/*
 * Opens the source and builds a JSON element sequence on the IO dispatcher, using a serializer
 * looked up in the JSON module for the resolved type argument.
 */
@file:JvmName("StreamDecoder")

package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeToSequence

suspend fun decodeStream(
    json: Json,
    source: ContentSource,
    type: TypeInfo
): Sequence<Any?> {
    return withContext(Dispatchers.IO) {
        val inputStream = ContentUtils.openStream(source)
        val typeArgument = type.resolveTypeArgument()
        val serializer = json.serializersModule.serializerFor(typeArgument)
        // The sequence is lazy, so elements are read only when the caller iterates, which may
        // happen off the IO dispatcher.
        json.decodeToSequence(inputStream, serializer)
    }
}
