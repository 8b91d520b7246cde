/*
 * Two fixed brand objects whose toString returns each brand's display name.
 */
package unnamed

sealed class Brand {
    data object Primary : Brand() {
        override fun toString() = "Voltana"
    }

    data object Partner : Brand() {
        override fun toString() = "Gridora"
    }
}
