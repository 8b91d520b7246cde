/*
 * Keeps one shared reader object and one shared writer object, which forward their offset and byte
 * arguments unchanged to the matching e29 method, and hands them out through the two internal
 * getters.
 */
package unnamed

private val byteReader = object : o29 {
    override fun a(segment: e29, offset: Int): Byte {
        return segment.k(offset)
    }
}

private val byteWriter = object : p29 {
    // The writer methods differ only in byte count: d forwards one byte, a two, c three and b
    // four, each to a different e29 method.
    override fun a(segment: e29, offset: Int, b0: Byte, b1: Byte) {
        segment.v(offset, b0, b1)
    }

    override fun b(segment: e29, offset: Int, b0: Byte, b1: Byte, b2: Byte, b3: Byte) {
        segment.x(offset, b0, b1, b2, b3)
    }

    override fun c(segment: e29, offset: Int, b0: Byte, b1: Byte, b2: Byte) {
        segment.w(offset, b0, b1, b2)
    }

    override fun d(segment: e29, offset: Int, value: Byte) {
        segment.u(offset, value)
    }
}

/**
 * Reads through [getByteReader].
 */
private val checkedByteReader = object : o80 {
    override fun a(segment: e29, offset: Int): Byte {
        return getByteReader().a(segment, offset)
    }
}

internal fun getByteReader(): o29 = byteReader
internal fun getByteWriter(): p29 = byteWriter
