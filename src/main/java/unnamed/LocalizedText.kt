/*
 * Contract for supplying a primary and a secondary display string.
 */
package unnamed

interface LocalizedText {
    fun getPrimaryText(): String
    fun getSecondaryText(): String
}
