/*
 * Decodes an ApiResponse's raw body bytes into text using the caller's charset.
 */
package unnamed

import java.nio.charset.Charset

public fun ApiResponse.decodeToString(charset: Charset): String = String(body, charset)
