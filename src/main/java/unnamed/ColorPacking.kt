/*
 * Packs three byte values into one Int, first in bits 0–7, second in 8–15 and third in 16–23, and
 * reads each byte back out.
 */
package unnamed

fun pack(c0: Int, c1: Int, c2: Int) = packBytes(c0, c1, c2)

val Int.firstByte get() = lowByte
val Int.secondByte get() = midByte
val Int.thirdByte get() = highByte

/**
 * Inputs are not masked before shifting, so each must be 0..255; for example pack(1, 2, 3) gives
 * 0x030201, which is 197121.
 */
private fun packBytes(c0: Int, c1: Int, c2: Int) : Int = c0 or c1.shl(8) or c2.shl(16)

private val Int.lowByte get() : Int = and(0xFF)

private val Int.highByte: Int get() = (this shr 16) and 0xFF

private val Int.midByte: Int get() = (this shr 8) and 0xFF
