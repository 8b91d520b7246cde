/*
 * Writes signed integers as their unsigned values, quoting them when forceQuoting is set; e.g.
 * byte -1 prints 255 and int -1 prints 4294967295.
 */
package unnamed

class UnsignedJsonWriter(
    writer: TextAppender,
    private val forceQuoting: Boolean
) : AbstractJsonWriter(writer) {

    override fun print(v: Byte) {
        val text = v.toUByte().toString()

        if (forceQuoting)
            printQuoted(text)
        else
            print(text)
    }

    override fun print(v: Int) {
        val text = v.toUInt().toString()

        if (forceQuoting)
            printQuoted(text)
        else
            print(text)
    }

    /**
     * Values from zero up keep their digits and only negative ones change; e.g. -2L prints
     * 18446744073709551614.
     */
    override fun print(v: Long) {
        val text = v.toULong().toString()

        if (forceQuoting)
            printQuoted(text)
        else
            print(text)
    }

    override fun print(v: Short) {
        val text = v.toUShort().toString()

        if (forceQuoting)
            printQuoted(text)
        else
            print(text)
    }

}
