package unnamed

/**
 * Implemented by the Application to hand out the app's image loader (the role of Coil's
 * ImageLoaderFactory; Coil is not a library of this build).
 */
interface ImageLoaderProvider {
    fun newImageLoader(): AppImageLoader
}
