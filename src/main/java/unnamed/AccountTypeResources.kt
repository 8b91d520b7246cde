package unnamed

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lansanor.android.emsp.R

/**
 * How a savings threshold ([AccountType]) is shown: its description, colour, icon and the
 * background picture ([AccountType.res]).
 */
data class AccountTypeResources(
    @StringRes val descriptionRes: Int,
    @ColorRes val colorRes: Int,
    @DrawableRes val iconRes: Int,
    val bgUrl: String,
)

/**
 * The resources of each [AccountType].
 */
object AccountTypeIds {
    const val flexibleDescription: Int = R.string.account_type_flexible_description
    const val flexibleColor: Int = R.color.account_type_flexible
    const val flexibleIcon: Int = R.drawable.ic_account_type_flexible
    const val saveDescription: Int = R.string.account_type_save_description
    const val saveColor: Int = R.color.account_type_save
    const val saveIcon: Int = R.drawable.ic_account_type_save
    const val savePlusDescription: Int = R.string.account_type_save_plus_description
    const val savePlusColor: Int = R.color.account_type_save_plus
    const val savePlusIcon: Int = R.drawable.ic_account_type_save_plus
}

/**
 * The background pictures of each [AccountType], as URLs an image loader opens; they are drawables
 * of the app.
 */
object AccountTypeBackgrounds {
    private const val BASE = "android.resource://com.lansanor.android.emsp/drawable/"
    const val flexible: String = BASE + "bg_account_type_flexible"
    const val save: String = BASE + "bg_account_type_save"
    const val savePlus: String = BASE + "bg_account_type_save_plus"
}
