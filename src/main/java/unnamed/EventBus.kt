/*
 * Dispatches a value to the handlers kept under a HolderDefinition key, each key holding a
 * circular linked list of nodes whose head is a Collection. raise walks from head.next around to
 * the head and invokes only HandlerNode entries. Each handler node is also a CancellableHandle,
 * and disposing it unlinks the node.
 */
package unnamed

class EventBus {

    private val handlers = SharedMap<HolderDefinition<*>, Collection>()

    // Calls every handler registered for the definition; the first failure is
    // rethrown at the end with any later failures attached as suppressed.
    fun <T> raise(definition: HolderDefinition<T>, value: T) {
        val head = handlers[definition]
        var exception: Throwable? = null
        if (head != null) {
            // The head itself is never invoked, and the walk ends once it returns to the head.
            var node = head.next as CollectionNode
            while (node != head) {
                // Nodes that are not handlers are passed over without being called.
                if (node is HandlerNode) {
                    try {
                        @Suppress("UNCHECKED_CAST")
                        (node.handler as (T) -> Unit)(value)
                    } catch (cause: Throwable) {
                        val first = exception
                        if (first != null) {
                            first.addSuppressed(cause)
                        } else {
                            exception = cause
                        }
                    }
                }
                node = node.nextNode
            }
        }
        if (exception != null) throw exception
    }

    private class HandlerNode(
        val handler: Function1<*, Unit>
    ) : CollectionNode(), CancellableHandle {
        override fun dispose() {
            remove()
        }
    }
}
