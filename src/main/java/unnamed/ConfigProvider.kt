package unnamed

import kotlin.Deprecated

interface ConfigProvider {
    fun getConfig(): TypographyTokens

    fun getSize(): Int

    /**
     * Implementations that don't override this return ConfigMode.standard.
     */
    fun getDefault(): Int {
        return ConfigMode.standard
    }

    companion object Defaults

    @Deprecated("")
    interface LegacyMarker {
    }
}
