/*
 * Runs the block on a fresh IntervalBuilder, then appends a ChargingInterval built from its fields
 * to parts.
 */
package unnamed

inline fun PartList.addInterval(block: IntervalBuilder.() -> Unit) {
    val builder = IntervalBuilder().apply(block)
    parts.add(
        ChargingInterval(
            start = builder.start,
            end = builder.end,
            reason = builder.reason,
            chargingPower = builder.chargingPower,
        )
    )
}
