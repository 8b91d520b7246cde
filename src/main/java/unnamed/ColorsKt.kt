package unnamed

/**
 * This is parsed once at load, and every caller gets this same instance.
 */
private val defaultColor = ByteString.decodeHex("000000ffff")

fun getDefaultColor(): ByteString = defaultColor
