package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import com.lansanor.android.emsp.country_selection.SelectionMode

/**
 * Arguments of the country selection screen: which countries it offers. The directions put the
 * mode under "mode"; without it every country is offered.
 */
data class CountrySelectionArgs(
    val selectionMode: SelectionMode = SelectionMode.All
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CountrySelectionArgs {
            bundle.setClassLoader(CountrySelectionArgs::class.java.classLoader)
            val mode = bundle.getSerializable("mode") as SelectionMode?
            return CountrySelectionArgs(mode ?: SelectionMode.All)
        }
    }
}
