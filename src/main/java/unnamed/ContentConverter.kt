/*
 * Contract for turning typed values into outgoing HTTP content and reading a byte channel back
 * into a value, both suspending.
 */
package unnamed

import io.ktor.http.content.OutgoingContent
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.ByteReadChannel
import java.nio.charset.Charset

interface ContentConverter {

    suspend fun serialize(
        contentType: ContentTypes,
        charset: Charset,
        typeInfo: TypeInfo,
        value: Any?
    ): OutgoingContent?

    suspend fun deserialize(charset: Charset, typeInfo: TypeInfo, content: ByteReadChannel): Any?
}
