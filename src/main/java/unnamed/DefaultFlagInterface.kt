/*
 * Animation specs implementing this report false from isEnabledByDefault unless they override it.
 */
package unnamed

interface DefaultFlagInterface<V : AnimationVector> : VectorizedAnimationSpec<V> {

    override fun isEnabledByDefault(): Boolean {
        return false
    }

}
