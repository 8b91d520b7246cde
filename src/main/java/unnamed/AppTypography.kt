/*
 * Defines each text style of the theme as a TextStyle that sets only font size and weight, grouped
 * by role. AppTheme provides a new instance through LocalAppTypography. Colour, font family and
 * line height stay unspecified, so when a style is merged with another, those fields come from the
 * other style. Many names repeat one size and weight pair, and each is a separate value, so a
 * change must be repeated in every alias.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The app's text styles, read through [AppTheme.typography]. Sizes are in sp, so they follow the
 * user's font scale.
 */
class AppTypography {
    // Headlines and titles.
    val headline: TextStyle = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold)
    /**
     * heading and h3 are both 20 sp and differ only in weight. recordValue and priceValue match
     * h3, and headline matches header1.
     */
    val heading: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold)
    val header1: TextStyle = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold)
    val h3: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
    /**
     * title and titleStyle are equal, and titleMedium matches monthHeader.
     */
    val title: TextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
    val titleStyle: TextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
    val titleLarge: TextStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.SemiBold)
    val titleMedium: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    val titleSmall: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    val subtitle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
    val monthHeader: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    val recordValue: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
    val priceValue: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold)

    // Body text.
    val body: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    /**
     * body, body1, bodyStyle, bodyLarge and paragraph are all 16 sp normal. bodyMedium,
     * description, detailStyle, recordDetail and secondaryText are all 14 sp normal.
     */
    val body1: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    val bodyStyle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    val bodyLarge: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    val bodyMedium: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal)
    val bodySmall: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    val bodyBold: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)
    val paragraph: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    val description: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal)
    val detailStyle: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal)
    val recordDetail: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal)
    val secondaryText: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal)
    /**
     * link shares 16 sp medium with subtitle and defaultButtonTextStyle.
     */
    val link: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)

    // Labels and small text.
    val label: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
    /**
     * label, labelLarge and tabLabel are 14 sp medium. labelMedium and indicatorLabel are 12 sp
     * medium, and caption, tooltip and priceLabel are 12 sp normal.
     */
    val labelLarge: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
    val labelMedium: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium)
    val labelSmall: TextStyle = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Medium)
    val caption: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    val tooltip: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    val tabLabel: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
    val indicatorLabel: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium)
    val priceLabel: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    /**
     * axisLabel, at 10 sp, is the smallest size here, one below labelSmall's 11.
     */
    val axisLabel: TextStyle = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Normal)
    val defaultButtonTextStyle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
}
