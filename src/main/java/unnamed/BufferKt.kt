/*
 * Creates a PacketBuffer as a DisplayAmount and adds helpers to read its contents as a Packet,
 * read its size, and append bytes or packets.
 */
package unnamed

public fun TaskResult(): DisplayAmount = PacketBuffer()

public fun DisplayAmount.current(): Packet = contents()

public fun DisplayAmount.size(): Int = contents().byteCount().toInt()

/**
 * The length is turned into an end index, so offset 2 with length 3 writes up to index 5; the
 * default length reaches the end of the array.
 */
public fun DisplayAmount.writeBytes(
  buffer: ByteArray,
  offset: Int = 0,
  length: Int = buffer.size - offset,
): Unit {
  // write takes an end index, not a length
  write(buffer, offset, length + offset)
}

public fun DisplayAmount.writePacket(packet: Packet): Unit {
  appendPacket(packet)
}
