/*
 * URL-decodes a string as UTF-8, turning "+" into a space.
 */
package unnamed

import java.net.URLDecoder

fun String.decodeUrl(): String = decodeUtf8()

private fun String.decodeUtf8(): String = URLDecoder.decode(this, "utf-8")
