package unnamed

import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PlatformImeOptions
import androidx.compose.ui.text.intl.LocaleList

/**
 * Options passed to the input method.
 *
 * @param singleLine Whether the text field is limited to a single line.
 * @param capitalization capitalization
 * @param autoCorrect Whether to enable auto correct
 * @param keyboardType keyboard type
 * @param imeAction the IME action
 * @param platformImeOptions not retained; [ImeOptions.platformImeOptions] is always null
 * @param hintLocales locales hinted to the input method
 */
class ImeOptions(
    val singleLine: Boolean = false,
    val capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    val autoCorrect: Boolean = true,
    val keyboardType: KeyboardType = KeyboardType.Text,
    val imeAction: ImeAction = ImeAction.Default,
    platformImeOptions: PlatformImeOptions? = null,
    val hintLocales: LocaleList = LocaleList.Empty
) {

    /**
     * Always null, whatever was passed in, so equals and toString never see the constructor value.
     */
    val platformImeOptions: PlatformImeOptions?
        get() = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImeOptions) return false

        // Two instances built with different platformImeOptions still compare equal, because that
        // property is always null.
        return singleLine == other.singleLine &&
            this.capitalization == other.capitalization &&
            this.autoCorrect == other.autoCorrect &&
            this.keyboardType == other.keyboardType &&
            this.imeAction == other.imeAction &&
            this.platformImeOptions == other.platformImeOptions &&
            this.hintLocales == other.hintLocales
    }

    override fun hashCode(): Int {
        var result = singleLine.hashCode()
        result = 31 * result + capitalization.hashCode()
        result = 31 * result + autoCorrect.hashCode()
        result = 31 * result + keyboardType.hashCode()
        result = 31 * result + imeAction.hashCode()
        // 961 = 31 * 31. This skips the platformImeOptions slot as if it hashed to 0: 31 * (31 * r
        // + 0) = 961 * r. It stays consistent with equals.
        result = 961 * result + hintLocales.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImeOptions(singleLine=$singleLine, " +
            "capitalization=$capitalization, " +
            "autoCorrect=$autoCorrect, " +
            "keyboardType=$keyboardType, " +
            "imeAction=$imeAction, " +
            "platformImeOptions=$platformImeOptions, " +
            "hintLocales=$hintLocales)"
    }

    companion object {

        /**
         * Equal to any ImeOptions() built with all defaults.
         */
        val Default: ImeOptions = ImeOptions()
    }
}
