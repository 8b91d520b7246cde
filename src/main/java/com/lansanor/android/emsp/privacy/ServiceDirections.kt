/*
 * Builds the navigation action that opens one service category's screen. categoryAction wraps the
 * category in a private NavDirections that puts it in the arguments bundle under
 * "serviceCategory". Equality, hash and text output depend only on that category.
 */
package com.lansanor.android.emsp.privacy

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import unnamed.ActionIds
import androidx.navigation.NavDirections

class ServiceDirections private constructor() {
  companion object {
    fun categoryAction(serviceCategory: ServiceCategory): NavDirections =
      ToPrivacyPreferencesService(serviceCategory)
  }

 private class ToPrivacyPreferencesService(
   val category: ServiceCategory
  ) : NavDirections {

    override val actionId: Int get() = ActionIds.toPrivacyPreferencesService

    override val arguments: Bundle get() {
      val bundle = Bundle()
      // Enums implement Serializable and ServiceCategory is not Parcelable, so for this enum the
      // Serializable branch runs.
      if (Parcelable::class.java.isAssignableFrom(ServiceCategory::class.java)) {
        bundle.putParcelable("serviceCategory", category as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ServiceCategory::class.java)) {
        bundle.putSerializable("serviceCategory", category as Serializable)
      } else {
        throw UnsupportedOperationException(
          ServiceCategory::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
        )
      }
      return bundle
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToPrivacyPreferencesService) return false

      if (category != other.category) return false

      return true
    }

    /**
     * Matches equals, which compares only the category.
     */
    override fun hashCode(): Int = category.hashCode()

    override fun toString(): String = "ToPrivacyPreferencesService(serviceCategory=$category)"
  }
}
