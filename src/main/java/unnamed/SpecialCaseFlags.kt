/*
 * Top-level functions that forward flag lookups to BasicFlags or RangedFlags, passing every
 * argument through unchanged and returning their result. Defaults, range limits, the mask and the
 * marker are all handled by those objects, not here.
 */
package unnamed

/**
 * The default int and the plain string lookup come from BasicFlags, and the other functions use
 * RangedFlags.
 */
fun getDefaultInt(): Int = BasicFlags.getDefaultInt()
fun getIntInRange(name: String, defaultValue: Int, min: Int, max: Int): Int = RangedFlags.getIntInRange(name, defaultValue, min, max)
fun getLongInRange(name: String, defaultValue: Long, min: Long, max: Long): Long = RangedFlags.getLongInRange(name, defaultValue, min, max)
fun getStringValue(name: String): String? = BasicFlags.getStringValue(name)
fun getStringOrDefault(name: String, defaultValue: String): String = RangedFlags.getStringOrDefault(name, defaultValue)
fun getBooleanFlag(name: String, defaultValue: Boolean): Boolean = RangedFlags.getBooleanFlag(name, defaultValue)

// Variants that pass a defaults mask and a marker straight through to the lookup.
fun getIntWithMarker(name: String, defaultValue: Int, min: Int, max: Int, defaultsMask: Int, marker: Any?): Int =
    RangedFlags.getIntWithMarker(name, defaultValue, min, max, defaultsMask, marker)
fun getLongWithMarker(name: String, defaultValue: Long, min: Long, max: Long, defaultsMask: Int, marker: Any?): Long =
    RangedFlags.getLongWithMarker(name, defaultValue, min, max, defaultsMask, marker)
