package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date.DateFilterArgs

/**
 * Navigation arguments of the month picker sheet (keys as the history's directions write them):
 * the range chosen when it opens ([selection]) and whether the month picked is for an export
 * ([isHistoryFilter], "shouldExport") rather than for the history's filter.
 */
data class MonthlyOverviewArgs(val selection: DateFilterArgs, val isHistoryFilter: Boolean) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MonthlyOverviewArgs {
            bundle.classLoader = MonthlyOverviewArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val selection = bundle.getParcelable<DateFilterArgs>("dateFilterArgs")
                ?: throw IllegalArgumentException("Required argument \"dateFilterArgs\" is missing")
            return MonthlyOverviewArgs(selection, bundle.getBoolean("shouldExport"))
        }
    }
}
