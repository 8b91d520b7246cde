/*
 * Holds one ByteString, decoded from a hex constant once, for getDefaultColor.
 */
package unnamed

import okio.ByteString
import okio.ByteString.Companion.decodeHex

private val defaultColor = "000000ffff".decodeHex()

fun getDefaultColor(): ByteString = defaultColor
