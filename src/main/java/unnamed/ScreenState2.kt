package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId

/**
 * Represents the UI state of the charger screen.
 */
sealed class ScreenState2 {

    companion object {
        /**
         * Every call to getInitialState returns this same Loading object, so all callers start
         * from one shared instance.
         */
        private val initialState: Lazy<ScreenState2> = lazy { ScreenState2.Loading }

        fun getInitialState(): ScreenState2 {
            return initialState.value
        }
    }

    /**
     * Represents the loading state of the screen.
     */
    data object Loading : ScreenState2() {
        override fun toString(): String {
            return "Loading"
        }
    }

    /**
     * Represents the failed state of the screen.
     */
    data object Failed : ScreenState2() {
        override fun toString(): String {
            return "Failed"
        }
    }

    /**
     * Represents the unauthorized state of the screen.
     */
    data object UnAuthorized : ScreenState2() {
        override fun toString(): String {
            return "UnAuthorized"
        }
    }

    /**
     * Represents the empty state of the screen.
     */
    data object Empty : ScreenState2() {
        override fun toString(): String {
            return "Empty"
        }
    }

    /**
     * Represents the success state of the screen,
     * holding the charger id, the screen title and the dashboard.
     */
    class Success(
        val chargerId: ChargerId,
        val screenTitle: UiText,
        val dashboard: DashboardState,
    ) : ScreenState2() {

        /**
         * Success is a plain class, so equality is written by hand. Two instances are equal only
         * when chargerId, screenTitle and dashboard all compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            val otherClass = other as? ScreenState2.Success ?: return false

            if (chargerId != otherClass.chargerId) return false
            if (screenTitle != otherClass.screenTitle) return false
            if (dashboard != otherClass.dashboard) return false

            return true
        }

        /**
         * Combines the same three fields as equals, so equal states always hash alike. Keep both
         * methods in step when adding a field.
         */
        override fun hashCode(): Int {
            var result = chargerId.hashCode()
            result = 31 * result + screenTitle.hashCode()
            result = 31 * result + dashboard.hashCode()
            return result
        }

        override fun toString(): String {
            return "Success(" +
                    "chargerId=$chargerId, " +
                    "screenTitle=$screenTitle, " +
                    "dashboard=$dashboard" +
                    ")"
        }
    }
}
