package com.lansanor.android.emsp.privacy

import unnamed.ApiResult
import unnamed.ConsentApi
import unnamed.Loadable
import unnamed.Savable
import unnamed.ServiceItem
import unnamed.category
import unnamed.stateFlowOf
import unnamed.updateList

class PrivacyPreferencesViewModel(
  serviceList: List<ServiceItem<ServiceCategory>>,
  private val consentApi: ConsentApi,
) : PrivacyViewModel() {

  /**
   * Every service starts wrapped in a Loadable. The active flags are changed later through copies,
   * never in place.
   */
  private val services: List<Loadable<ServiceItem<ServiceCategory>>> =
    serviceList.map { Loadable(it) }

  private val servicesState = Savable(services).stateFlowOf()

  override val serviceCategoriesState get() = servicesState

  override fun openEventFor(item: ServiceCategory): PrivacyEvent {
    return PrivacyEvent.OpenDetails(item)
  }

  override suspend fun awaitEvent(): PrivacyEvent {
    // On success this opens the latest consent version's link. Any failure just closes the screen.
    return when (val result = consentApi.fetchDefaultVersion()) {
      is ApiResult.Success -> PrivacyEvent.OpenLink(result.value.link)
      is ApiResult.Failure -> PrivacyEvent.Close
    }
  }

  override fun setCategoryActive(item: ServiceCategory, isActive: Boolean) {
    serviceCategoriesState.updateList(services) { withActive(item, isActive, it) }
  }

  private fun withActive(
    category: ServiceCategory,
    active: Boolean,
    item: Loadable<ServiceItem<ServiceCategory>>,
  ): Loadable<ServiceItem<ServiceCategory>> {
    // Only items of the given category change. All other items are returned as the same instance.
    return if (item.category == category) item.copy(isActive = active) else item
  }
}
