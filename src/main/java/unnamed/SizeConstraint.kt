/*
 * Base for size rules that each check a Size and report their own availability.
 */
package unnamed

import coil.size.Size

sealed class SizeConstraint {
    abstract fun fitsSize(size: Size): Boolean
    abstract fun isAvailable(): Boolean

}
