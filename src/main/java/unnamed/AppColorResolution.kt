/*
 * Resolves a Modifier3 color reference to the Long color of the same name in AppTheme.colors, so
 * callers can keep a reference and look up the current theme's value during composition. Each
 * branch reads exactly one property, and there is no fallback value.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun resolve(reference: Modifier3): Long {
    // The theme is read once per call, and every branch picks from that one object.
    val theme = AppTheme.colors
    
    // The when expression has no else branch, so it compiles only while every Modifier3 value has
    // a branch here; a new Modifier3 value needs a matching line.
    return when (reference) {
        Modifier3.primary -> theme.primary
        Modifier3.colorAccent -> theme.colorAccent
        Modifier3.colorSurfaceSecondary -> theme.colorSurfaceSecondary
        Modifier3.colorSurfaceTertiary -> theme.colorSurfaceTertiary
        Modifier3.backgroundColor -> theme.backgroundColor
        Modifier3.textColorPrimary -> theme.textColorPrimary
        Modifier3.textColorSecondary -> theme.textColorSecondary
        Modifier3.negativeSurfaceSolid -> theme.negativeSurfaceSolid
        Modifier3.negativeSurfaceSoft -> theme.negativeSurfaceSoft
        Modifier3.negativeTextSolid -> theme.negativeTextSolid
        Modifier3.infoSurfaceSoft -> theme.infoSurfaceSoft
        Modifier3.infoTextSoft -> theme.infoTextSoft
        Modifier3.utilityColorHighlight -> theme.utilityColorHighlight
        Modifier3.cahColorSuccess -> theme.cahColorSuccess
        Modifier3.cahColorWarning -> theme.cahColorWarning
        Modifier3.colorDivider -> theme.colorDivider
        Modifier3.colorChargeAtHomeEnergyFilteredBackground -> theme.colorChargeAtHomeEnergyFilteredBackground
        Modifier3.colorNotificationNegativeBackground -> theme.colorNotificationNegativeBackground
        Modifier3.colorChargeAtHomeEnergyUnfilteredBackground -> theme.colorChargeAtHomeEnergyUnfilteredBackground
        Modifier3.colorChargeAtHomeEnergyFilteredText -> theme.colorChargeAtHomeEnergyFilteredText
        Modifier3.colorNotificationNegativeContentTint -> theme.colorNotificationNegativeContentTint
        Modifier3.colorChargeAtHomeEnergyUnfilteredText -> theme.colorChargeAtHomeEnergyUnfilteredText
        Modifier3.colorInlineNotificationInfoContentTint -> theme.colorInlineNotificationInfoContentTint
        Modifier3.colorInlineInfoBackground -> theme.colorInlineInfoBackground
        Modifier3.colorInlineInfoText -> theme.colorInlineInfoText
        Modifier3.colorFiltersSelectedBackground -> theme.colorFiltersSelectedBackground
        Modifier3.colorBaseButtonSecondaryBorder -> theme.colorBaseButtonSecondaryBorder
    }
}
