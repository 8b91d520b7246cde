package unnamed

/**
 * Loads the native 'androidx.graphics.path' library when this class is initialized.
 */
internal abstract class GraphicsPathLoader {
    private companion object {
        /**
         * Runs once, when the class initializes. A missing library throws UnsatisfiedLinkError.
         */
        init {
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
