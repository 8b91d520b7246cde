/*
 * Contract for a suspending call that yields a LoginNavEvent.
 */
package unnamed

import com.lansanor.android.emsp.login.LoginNavEvent

interface LoginProvider {
    suspend fun fetchLogin(): LoginNavEvent
}
