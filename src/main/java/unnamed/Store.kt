package unnamed

/** A store that [StoreFactory] makes; [StoreHolder] keeps the one the app shares. */
class Store

/** Makes [Store]s. */
object StoreFactory {
    fun createStore(): Store = Store()
}
