/*
 * An AtomicInteger whose add adds atomically and returns the new total; toByte and toShort narrow
 * the current value.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class AtomicCounter(value: Int) : AtomicInteger(value) {

    fun add(value: Int) = addAndGet(value)

    /**
     * Keeps only the low eight bits, so 300 becomes 44.
     */
    override fun toByte(): Byte = toInt().toByte()

    override fun toDouble(): Double = super.toDouble()

    override fun toFloat(): Float = super.toFloat()

    override fun toInt(): Int = super.toInt()

    override fun toLong(): Long = super.toLong()

    override fun toShort(): Short = toInt().toShort()
}
