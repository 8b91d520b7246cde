package unnamed

import androidx.annotation.AttrRes

/**
 * How a screen wants the system bars drawn while it is shown.
 */
object ScreenAppearance {
    /**
     * [statusBarColorAttr] is the theme attribute of the status bar colour; 0 keeps the
     * activity's colour.
     */
    data class Config(@AttrRes val statusBarColorAttr: Int)
}
