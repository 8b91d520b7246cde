/*
 * Lets a throwable type produce a copy typed as itself.
 */
package unnamed

interface SelfBoundedThrowable<T> where T : Throwable, T : SelfBoundedThrowable<T> {

    fun createCopy(): T

}
