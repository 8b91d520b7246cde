package unnamed

import java.io.InputStream

fun InputStream.asSource(): Source = InputStreamSource(this)

/**
 * False when there is no cause or the message is null.
 */
fun AssertionError.isAndroidGetsocknameError() =
    cause != null && message?.contains("getsockname failed") == true
