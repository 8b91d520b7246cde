/*
 * Inline wrapper for an OAuth state string, serializable and parcelable.
 */
package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
@JvmInline
value class OAuthState(val value: String) : Parcelable
