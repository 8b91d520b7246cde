/*
 * Pretty-printing JSON writer that tracks nesting depth. Each entry starts on a new line, indented
 * once per level with the configured indent string.
 */
package unnamed

class IndentingJsonWriter(writer: TextAppender, private val json: Json) : AbstractJsonWriter(writer) {
    private var indentLevel = 0

    override fun beginBlock() {
        setFirstEntry(true)
        indentLevel++
    }

    override fun writeNewlineIndent() {
        setFirstEntry(false)
        appendText("\n")
        repeat(indentLevel) {
            appendText(json.settings().indentString())
        }
    }

    /**
     * An empty block closes right after its opener. Otherwise the closer starts a new line
     * indented at the current indentLevel.
     */
    override fun endBlock() {
        if (isFirstEntry()) {
            setFirstEntry(false)
        } else {
            writeNewlineIndent()
        }
    }

    override fun writeSpace() {
        appendChar(' ')
    }

    override fun decreaseIndentLevel() {
        indentLevel--
    }
}
