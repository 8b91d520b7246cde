/*
 * Contract for loading a font by suspending, caching a font, and listing loaded fonts.
 */
package unnamed

internal interface FontLoader {
    suspend fun loadFont(font: ConfigProvider): Any?

    fun cacheFont(font: ConfigProvider): Any?

    fun getLoadedFonts(): Any?
}
