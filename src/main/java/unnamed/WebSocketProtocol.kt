/*
 * Validates WebSocket close codes and unmasks frame payloads in place. closeCodeMessage returns
 * null for an allowed code and an error text otherwise.
 */
package unnamed

import kotlin.experimental.xor
import okio.Buffer

internal object WebSocketProtocol {

    fun closeCodeMessage(code: Int): String? {
        return when (code) {
            in 1000..4999 -> {
                // Within 1000..4999, 1005 gets the reserved message, while 1000 and 3000 give
                // null.
                if (code in 1004..1006 || code in 1015..2999)
                    "Code $code is reserved and may not be used."
                else
                    null
            }
            else -> "Code must be in range [1000,5000): $code"
        }
    }

    fun unmaskPayload(
        cursor: Buffer.UnsafeCursor,
        maskKey: ByteArray
    ) {
        val maskSize = maskKey.size
        var index = 0
        do {
            val data: ByteArray? = cursor.data
            var s = cursor.start
            val e: Int = cursor.end
            if (data != null) {
                while (s < e) {
                    // The index carries across cursor segments, so with a 4-byte key the fifth
                    // byte reuses key byte 0.
                    val maskIndex = index % maskSize
                    data[s] = (data[s] xor maskKey[maskIndex]).toByte()
                    s++
                    index = maskIndex + 1
                }
            }
        } while (cursor.next() != -1)
    }

    fun checkCloseCode(code: Int) {
        val message = closeCodeMessage(code)
        // The error text becomes the IllegalArgumentException message.
        require(message == null) { message!! }
    }

}
