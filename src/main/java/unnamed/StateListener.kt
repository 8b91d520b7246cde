package unnamed

interface StateListener : up2 {
    fun im1.draw()

    /**
     * Empty default body, so implementers override it only when needed.
     */
    fun onReset() {

    }
}
