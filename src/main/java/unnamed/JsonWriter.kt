/*
 * Picks the indenting writer when pretty printing is on, otherwise the plain one.
 */
package unnamed

fun createJsonWriter(sb: TextAppender, json: kotlinx.serialization.json.Json): AbstractJsonWriter = if (json.configuration.prettyPrint) {
    IndentingJsonWriter(sb, json)
} else {
    AbstractJsonWriter(sb)
}
