package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lansanor.android.emsp.R

/**
 * The ways a charging station can be accessed, as the map filter lists them.
 */
enum class AccessMode(
    @StringRes val titleResId: Int,
    @DrawableRes val iconResId: Int,
) {
    RfidCard(R.string.access_mode_rfid_card, R.drawable.ic_access_mode_rfid_card),
    App(R.string.access_mode_app, R.drawable.ic_access_mode_app),
    PlugAndCharge(R.string.access_mode_plug_and_charge, R.drawable.ic_access_mode_plug_and_charge),
}
