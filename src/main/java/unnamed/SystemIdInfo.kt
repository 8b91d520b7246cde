/*
 * A value record that links a work spec id and generation to a system id.
 */
package unnamed

import kotlin.jvm.JvmField

data class SystemIdInfo(
    @JvmField val workSpecId: String,
    val generation: Int,
    @JvmField val systemId: Int
)
