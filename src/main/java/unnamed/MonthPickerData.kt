/*
 * Builds an expandable month picker adapter with one group per year, running from the current year
 * down to 2018, and each year's months listed newest first as localized month names. Month names
 * and their matching LocalDate values are collected in parallel lists. The names are then wrapped
 * in single-entry maps under "key" for the adapter, and the dates are passed separately in the
 * same order.
 */
package unnamed

import android.content.Context
import java.time.LocalDate
import java.time.Month
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.HashMap

fun createMonthPickerModel(
        context: Context,
        localeProvider: LocaleProvider,
        timeProvider: ZonedClock,
        showDownloadIcon: Boolean,
    ): DateExpandableListAdapter {

        // Loading groups and children
        val groupData = timeProvider.zonedTimeNow()
        val groups = ArrayList<String>()
        val children = ArrayList<List<String>>()
        val childrenDates = ArrayList<List<LocalDate>>()
        // List the years after 2017 up to the current one
        val startYear = 2017
        val minMonth = Month.DECEMBER
        val endYear = groupData.year
        val maxMonth = groupData.month
        val localizedGroupFormatter = DateTimeFormatter.ofPattern("MMMM", localeProvider.locale)
        // Iterate and create the entries
        for (year in endYear downTo startYear + 1) {
            // Only the current year starts at the current month, and past years start at December;
            // in March, for example, the current year lists March, February and January.
            var month = if (year == endYear) maxMonth else minMonth
            // Add the year
            groups.add(year.toString())
            // Iterate and add the months
            val months = ArrayList<String>()
            val monthsData = ArrayList<LocalDate>()
            // Uses today's day of month, which minusMonths clamps for shorter months; starting on
            // 31 December, the dates run 31 Dec, 30 Nov, 30 Oct and so on.
            var localDate = LocalDate.of(year, month, groupData.dayOfMonth)
            do {
                months.add(localDate.format(localizedGroupFormatter))
                monthsData.add(localDate)
                localDate = localDate.minusMonths(1)
            } while (localDate.month != minMonth)
            children.add(months)
            childrenDates.add(monthsData)
        }

        // Convert to a map structure which is used by the adapter
        val groupMaps = ArrayList<Map<String, String>>()
        val childrenMaps = ArrayList<List<Map<String, String>>>()
        // Reads groups and children by the same index, which relies on both lists having been
        // filled in the same year order.
        for (i in groups.indices) {
            val currentMap = HashMap<String, String>()
            groupMaps.add(currentMap)
            currentMap["key"] = groups.get(i)
            // Create entries for the child
            val currentChildMap = ArrayList<Map<String, String>>()
            for (j in children.get(i).indices) {
                val currentMonthMap = HashMap<String, String>()
                currentChildMap.add(currentMonthMap)
                currentMonthMap["key"] = children.get(i).get(j)
            }

            childrenMaps.add(currentChildMap)
        }

        // Set the adapter
        val groupFrom = arrayOf("key")
        return DateExpandableListAdapter(
            context, groupMaps, R.layout.expandable_list_item_group, groupFrom, intArrayOf(R.id.expandable_list_item_text), childrenMaps,
            R.layout.expandable_list_item_child, groupFrom, intArrayOf(R.id.expandable_list_item_text), childrenDates, showDownloadIcon
        )
    }
