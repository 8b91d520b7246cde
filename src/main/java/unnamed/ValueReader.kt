/*
 * Lets callers read values by index, either generically or as Int.
 */
package unnamed

interface ValueReader {

    fun <T> readValue(index: Int): T

    fun readInt(index: Int): Int

}
