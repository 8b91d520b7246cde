/*
 * Gathers drawable resource ids in one object as const vals, which Kotlin accepts only when each
 * R.drawable field is a compile-time constant. Callers refer to an icon through this object rather
 * than through R. Most members take their drawable's name, with camelCase turned into snake_case.
 * The member names mix upper-case, camelCase and snake_case forms.
 */
package unnamed

/**
 * Icons of chips, status rows and setting items; each one is the R.drawable entry of the same name.
 */
object ChipStyleIds {
    /**
     * The upper-case members map to the lower-case drawable made of the same words.
     */
    const val EMPTY_DATE = R.drawable.empty_date
    const val ICON_ARROW = R.drawable.icon_arrow
    const val ICON_ONE = R.drawable.icon_one
    const val ICON_THREE = R.drawable.icon_three
    const val ICON_TWO = R.drawable.icon_two
    const val attention = R.drawable.attention
    const val authMode = R.drawable.auth_mode
    const val cards = R.drawable.cards
    const val chargerDetails = R.drawable.charger_details
    /**
     * The dir_ and ic_ members keep their drawable's snake_case name unchanged.
     */
    const val dir_e = R.drawable.dir_e
    const val dir_n = R.drawable.dir_n
    const val dir_ne = R.drawable.dir_ne
    const val dir_nw = R.drawable.dir_nw
    const val dir_s = R.drawable.dir_s
    const val dir_se = R.drawable.dir_se
    const val dir_sw = R.drawable.dir_sw
    const val dir_w = R.drawable.dir_w
    const val error = R.drawable.error
    const val errorIllustration = R.drawable.error_illustration
    const val exportCards = R.drawable.export_cards
    const val firmware = R.drawable.firmware
    const val historyIcon = R.drawable.history_icon
    const val historySecondIcon = R.drawable.history_second_icon
    const val ic_faulted = R.drawable.ic_faulted
    const val ic_not_available = R.drawable.ic_not_available
    const val ic_offline = R.drawable.ic_offline
    /**
     * lastMonth and lastMonthIcon are separate drawables, as are the selectMonth and selectRange
     * pairs.
     */
    const val lastMonth = R.drawable.last_month
    const val lastMonthIcon = R.drawable.last_month_icon
    const val lastWeekIcon = R.drawable.last_week_icon
    /**
     * The only member whose name differs from its drawable: it points at ic_back.
     */
    const val navigationIcon = R.drawable.ic_back
    const val reboot = R.drawable.reboot
    const val recordIcon = R.drawable.record_icon
    const val selectMonth = R.drawable.select_month
    const val selectMonthIcon = R.drawable.select_month_icon
    const val selectRange = R.drawable.select_range
    const val selectRangeIcon = R.drawable.select_range_icon
    const val totalEnergyIcon = R.drawable.total_energy_icon
    const val unpair = R.drawable.unpair
}
