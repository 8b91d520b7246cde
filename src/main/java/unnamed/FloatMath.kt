/*
 * Rounds a Float up and converts it to Int: 2.1f gives 3 and -2.9f gives -2.
 */
package unnamed

import kotlin.math.ceil

fun Float.ceilToInt(): Int = ceil(this).toInt()
