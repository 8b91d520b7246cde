/*
 * Defines a handle that a caller gets from acquire and later gives back by calling release.
 */
package unnamed

interface ReleasableHolder {

    fun acquire(): Releasable

    interface Releasable {
        fun release()
    }
}
