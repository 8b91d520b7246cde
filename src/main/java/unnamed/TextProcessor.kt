/*
 * Declares text normalization and a check of whether text matches a query.
 */
package unnamed

interface TextProcessor {
    fun normalize(text: String): String
    fun matches(old: String, query: String): Boolean
}
