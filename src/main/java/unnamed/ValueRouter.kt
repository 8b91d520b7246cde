/*
 * Routes a string to the onSelected callback registered under an id; returns null when no handler
 * or callback exists.
 */
package unnamed

class ValueRouter {

    val handlers = mutableMapOf<Int, ScreenState3>()

    fun dispatch(id: Int, value: String): Unit? {
        return handlers[id]?.onSelected?.invoke(value)
    }

}
