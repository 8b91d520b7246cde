/*
 * Sends strings through the quoting writer when forceQuoting is set, and otherwise through the
 * unquoted path.
 */
package unnamed

class ForcedQuotingWriter(writer: TextAppender, private val forceQuoting: Boolean) : AbstractJsonWriter(writer) {
    override fun writeString(value: String) {
        if (forceQuoting) {
            super.writeString(value)
        } else {
            super.writeUnquoted(value)
        }
    }
}
