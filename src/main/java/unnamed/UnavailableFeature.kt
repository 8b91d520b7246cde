/*
 * Feature that reports isAvailable as false; it is open, so subclasses inherit this default.
 */
package unnamed

open class UnavailableFeature : Feature() {
    override val isAvailable: Boolean = false
}
