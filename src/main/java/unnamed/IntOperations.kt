/*
 * Wraps integer min and max as IntMerger; forwards positions to a line's operation.
 */
package unnamed

import kotlin.math.max
import kotlin.math.min

val min: IntMerger = IntMerger(::min)

val max: IntMerger = IntMerger(::max)

fun PositionedLine.applyIntOperation(position1: Int, position2: Int): Int = operation(position1, position2)
