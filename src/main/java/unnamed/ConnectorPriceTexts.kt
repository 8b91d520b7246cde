package unnamed

import androidx.annotation.DrawableRes

/**
 * Status colours of a connector in the connector list.
 */
internal object ColorTokens {
    val primary: PageSizeSpec = PageSizeSpec.Resource(R.color.connector_status_available)
    val negativeSurfaceSolid: PageSizeSpec = PageSizeSpec.Resource(R.color.connector_status_fault)
    val backgroundColor: PageSizeSpec = PageSizeSpec.Resource(R.color.connector_status_neutral)
}

/**
 * The icon of a connector type; types without an icon of their own show the generic connector.
 */
@DrawableRes
internal fun typeIconOf(type: LocationDetails.ChargingSpot.ConnectorType): Int = when (type) {
    LocationDetails.ChargingSpot.ConnectorType.Type2 -> R.drawable.outlet_type2
    LocationDetails.ChargingSpot.ConnectorType.Combo1,
    LocationDetails.ChargingSpot.ConnectorType.Combo2,
    LocationDetails.ChargingSpot.ConnectorType.CcsCombo2GBT -> R.drawable.outlet_combo
    LocationDetails.ChargingSpot.ConnectorType.Type1,
    LocationDetails.ChargingSpot.ConnectorType.CHAdeMO -> R.drawable.outlet_type1_chademo
    LocationDetails.ChargingSpot.ConnectorType.Schuko,
    LocationDetails.ChargingSpot.ConnectorType.Cee -> R.drawable.ic_connector
}

/**
 * [text] as it is.
 */
internal fun plainText(text: String): UiText = UiText.PlainText(text)

/**
 * The texts of [parts] one after another.
 */
internal fun concatRef(vararg parts: UiText): UiText = UiText.CompositeValue(parts.toList())
