/*
 * Turns a LocaleList2 into a platform LocaleList by mapping each element through a() in order,
 * then either wraps it in a LocaleSpan or sets it as a TextPaintWrapper's textLocales.
 */
package unnamed

import android.os.LocaleList
import android.text.style.LocaleSpan

internal object LocaleSpans {
    fun toLocaleSpan(localeList: LocaleList2): Any {
        val locales = localeList.map { it.a() }.toTypedArray()
        return LocaleSpan(LocaleList(*locales))
    }

    fun applyLocales(textPaint: TextPaintWrapper, localeList: LocaleList2) {
        val locales = localeList.map { it.a() }.toTypedArray()
        textPaint.textLocales = LocaleList(*locales)
    }
}
