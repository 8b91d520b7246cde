/*
 * Writes typed values or nulls into numbered slots and, being Closeable, must be closed after use.
 */
package unnamed

import java.io.Closeable

interface IndexedValueWriter : Closeable {
    fun writeDouble(index: Int, value: Double)
    fun writeString(index: Int, value: String)
    fun writeLong(index: Int, value: Long)
    fun writeBlob(index: Int, value: ByteArray)
    fun writeNull(index: Int)
}
