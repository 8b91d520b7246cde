/*
 * Builds a localized FAQ link for one of two app flavors, found by comparing the build slug with
 * two string resources. The base URL comes from that flavor's resource. A provider sub-path is
 * added only when the provider kind matches the flavor, and otherwise the root FAQ page is used.
 * The language is the device language, with Norwegian variants merged into one code, or the
 * configured default when that code is not supported. Any other slug throws IllegalStateException.
 */
package unnamed

import android.content.res.Resources

class HelpUrlBuilder(
    private val resources: Resources,
    private val localeProvider: LocaleProvider,
    private val buildInfo: ClientInfo
) : FaqLinkUseCase {

    private val supportedLanguages = resources.getStringArray(ArrayResources.SUPPORTED_LANGUAGES)
    private val defaultLanguage = resources.getString(StringResources.DEFAULT_LANGUAGE)

    override fun getSubLinkUrl(subLinkElli: ChargingProvider?, subLinkSmartCharging: ChargingProvider?): String {
        return when (buildInfo.slug) {
            resources.getString(StringResources.PRIMARY_SLUG) -> buildUrl(subLinkElli)
            resources.getString(StringResources.SMART_CHARGING_SLUG) -> buildUrl(subLinkSmartCharging)
            else -> throw IllegalStateException("Unsupported app slug")
        }
    }

    private fun buildUrl(subLink: ChargingProvider?): String {
        var url = "${getBaseUrl()}/?language=${getLanguageCode()}"

        val subLinkUrl = "${getBaseUrl()}/${subLink?.value}/?language=${getLanguageCode()}"
        // For example, on the primary slug with a SmartCharging sub-link neither branch matches,
        // so the root URL is returned.
        when (subLink) {
            is ChargingProvider.Standard -> if (buildInfo.slug == resources.getString(StringResources.PRIMARY_SLUG)) {
                url = subLinkUrl
            }
            is ChargingProvider.SmartCharging -> if (buildInfo.slug == resources.getString(StringResources.SMART_CHARGING_SLUG)) {
                url = subLinkUrl
            }
            null -> {}
        }

        return url
    }

    private fun getBaseUrl(): String {
        return when (buildInfo.slug) {
            resources.getString(StringResources.PRIMARY_SLUG) -> resources.getString(StringResources.PRIMARY_BASE_URL)
            resources.getString(StringResources.SMART_CHARGING_SLUG) -> resources.getString(StringResources.SMART_CHARGING_BASE_URL)
            else -> throw IllegalStateException("Unsupported app slug")
        }
    }

    private fun getLanguageCode(): String {
        val deviceLanguage = localeProvider.getLocale().language

        // The device language "nb" or "nn" becomes "no", which is then checked against the
        // supported list.
        var language =
            when (deviceLanguage) {
                "nn", "nb" -> "no"
                else -> deviceLanguage
            }

        if (!isSupportedLanguage(language)) {
            language = defaultLanguage
        }

        return language
    }

    private fun isSupportedLanguage(language: String): Boolean {
        return language in supportedLanguages
    }
}
