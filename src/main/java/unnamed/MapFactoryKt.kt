/*
 * Returns a StringKeyMap typed as a read-only map with string keys.
 */
package unnamed

fun <Value> createMap(): Map<String, Value> = StringKeyMap()
