/*
 * Gives code-side names to dimension resource ids for logos, icons, spacing, notifications,
 * payment options, the search bar, the spinner and the station details sheet. Each value is an id,
 * not a size in pixels, so it must be resolved through Resources before use.
 */
package unnamed

/**
 * Dimensions the screens and views read in code; each one is the R.dimen entry of the same name.
 */
object DimenRes {
    /**
     * Camel-case names point at snake_case resources, so finding all uses needs both spellings.
     */
    const val operatorLogoSize = R.dimen.operator_logo_size
    const val snackbarIconPadding = R.dimen.snackbar_icon_padding
    const val icon_spaces = R.dimen.icon_spaces
    const val inline_notification_padding_horizontal = R.dimen.inline_notification_padding_horizontal
    const val inline_notification_padding_vertical = R.dimen.inline_notification_padding_vertical
    const val item_spacing = R.dimen.item_spacing
    const val listItemSpacing = R.dimen.list_item_spacing
    const val paymentIconHeight = R.dimen.payment_icon_height
    const val paymentIconWidth = R.dimen.payment_icon_width
    const val payment_option_icon_size = R.dimen.payment_option_icon_size
    const val searchBarCornerRadius = R.dimen.search_bar_corner_radius
    const val searchBarMarginHorizontal = R.dimen.search_bar_margin_horizontal
    const val searchBarMarginTop = R.dimen.search_bar_margin_top
    const val searchBarPaddingTop = R.dimen.search_bar_padding_top
    const val spinnerSize = R.dimen.spinner_size
    const val station_details_peek_height = R.dimen.station_details_peek_height
}
