/*
 * Holds one process-wide Store, which StoreFactory creates when the object is first accessed.
 */
package unnamed

object StoreHolder {
    val store: Store = StoreFactory.createStore()
}
