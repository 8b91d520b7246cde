/*
 * Adapts input streams to Okio sources and recognises Android getsockname assertion errors.
 */
package unnamed

import java.io.InputStream
import okio.Source
import okio.source

fun InputStream.asSource(): Source = source()

fun AssertionError.isAndroidGetsocknameError() =
    cause != null && message?.contains("getsockname failed") == true
