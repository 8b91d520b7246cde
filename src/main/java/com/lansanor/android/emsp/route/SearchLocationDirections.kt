/*
 * Builds the navigation action that opens location search, storing which field (origin or
 * destination) is being searched in its argument bundle under "searchLocationType". Instances come
 * only from toLocationSearch, because the outer constructor and the data class are private.
 */
package com.lansanor.android.emsp.route

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lansanor.android.emsp.R
import java.io.Serializable

class SearchLocationDirections private constructor() {
  private data class ToLocationSearch(
    val searchLocationType: SearchLocationType = SearchLocationType.DESTINATION
  ) : NavDirections {
    override val actionId: Int = R.id.circular_anim_from_route_screen

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // SearchLocationType does not implement Parcelable, but every Kotlin enum is Serializable,
        // so the putSerializable branch stores it.
        if (Parcelable::class.java.isAssignableFrom(SearchLocationType::class.java)) {
          result.putParcelable("searchLocationType", this.searchLocationType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SearchLocationType::class.java)) {
          result.putSerializable("searchLocationType",
              this.searchLocationType as Serializable)
        }
        return result
      }
  }

  companion object {
    public fun toLocationSearch(searchLocationType: SearchLocationType): NavDirections =
        ToLocationSearch(searchLocationType)
  }
}
