package unnamed

abstract class PointerInputNode2 {

    /**
     * Null until set; passing null to setLayoutCoordinates clears it again.
     */
    private var layoutCoordinates: u65? = null
    fun getLayoutCoordinates(): u65? {
        return layoutCoordinates
    }

    fun setLayoutCoordinates(other: u65?) {
        layoutCoordinates = other
    }

    abstract val isAttached: Boolean

    abstract fun onDetach()

    /**
     * Defaults to false unless a subclass overrides it.
     */
    open val isEnabledForEvents: Boolean
        get() = false

    abstract fun onPointerEvent(pointerEvent: wm7, pass: ym7, bounds: Long)
}
