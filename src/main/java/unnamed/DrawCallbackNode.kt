package unnamed

class DrawCallbackNode(
    private var onDraw: d03.() -> Unit
) : a03, d46.c() {

    override fun im1.M() {
        onDraw()

        // onDraw runs before S1() every time M is invoked.
        S1()
    }

    fun setOnDraw(function : d03.() -> Unit)
    {
        onDraw = function
    }
}
