package unnamed

/**
 * Plurals of the tariff rows: free minutes of a blocking fee and contract durations.
 */
object DurationPluralResources {
    val freeMinutesPlural = R.plurals.subs_free_minutes
    val monthsPlural = R.plurals.subs_months
    val yearsPlural = R.plurals.subs_years
}
