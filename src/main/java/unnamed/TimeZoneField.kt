/*
 * Hands out one shared empty ax1 instance, which Java callers reach as cx1.a().
 */
@file:JvmName("cx1")

package unnamed

private val timeZoneField = p14<ax1, String>(h08(ax1::timeZoneId))

private val emptyContents = ax1()

fun a(): ax1 = emptyContents
