package unnamed

import coil.size.Size

/**
 * Answers every hardware bitmap query with the fixed [allowHardware] value.
 */
private class HardwareBitmapPolicy(private val allowHardware: Boolean) : SizeConstraint() {
    /**
     * The size is ignored, so fitting and availability always agree.
     */
    override fun fitsSize(size: Size): Boolean = allowHardware
    override fun isAvailable(): Boolean = allowHardware
}
