package unnamed

import com.lansanor.android.emsp.network.api.identity.models.User

/**
 * The user the analytics trackers are told about: anonymous, or identified by the account id.
 */
sealed class AnalyticsUser {
    data object Anonymous : AnalyticsUser()
    data class Identified(val id: String) : AnalyticsUser()
}

/**
 * Identifies every tracker with [user]; an anonymous user is a user without an id.
 */
fun AnalyticsDispatcher.applyUser(user: AnalyticsUser) = applyUser(
    when (user) {
        AnalyticsUser.Anonymous -> User()
        is AnalyticsUser.Identified -> User(id = user.id)
    }
)
