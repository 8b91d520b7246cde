package unnamed

/**
 * The date ranges offered by the charging history filter and export: the last week, the last
 * month, one picked month or a picked range.
 */
enum class DateRangePreset {
    LAST_WEEK,
    LAST_MONTH,
    SELECT_MONTH,
    SELECT_RANGE
}
