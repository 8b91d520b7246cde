/*
 * Concrete UnavailableFeature that returns itself from self() and reports itself active.
 */
package unnamed

internal class UnavailableFeatureImpl : UnavailableFeature(), ActiveState {
    override fun self(): UnavailableFeatureImpl {
        return this
    }
    override fun isActive(): Boolean {
        return true
    }

    override fun toString(): String {
        return super.toString()
    }
}
