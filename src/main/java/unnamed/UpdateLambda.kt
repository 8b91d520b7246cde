/*
 * Function object that applies the given MutableSettings onto a MapState by delegating to applyTo.
 */
package unnamed

class UpdateLambda : (MutableSettings, MapState) -> Unit {

    override fun invoke(p1: MutableSettings, p2: MapState) {
        p1.applyTo(p2)
    }
}
