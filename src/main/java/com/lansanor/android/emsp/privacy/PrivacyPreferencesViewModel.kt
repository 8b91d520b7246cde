package com.lansanor.android.emsp.privacy

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.AnalyticsProvider
import unnamed.ApiResult
import unnamed.ConsentApi
import unnamed.Loadable
import unnamed.PrivacyUseCase
import unnamed.Savable
import unnamed.ServiceItem
import unnamed.SettingsDefaults
import unnamed.category
import unnamed.stateFlowOf
import unnamed.updateList

class PrivacyPreferencesViewModel(
  serviceList: List<ServiceItem<ServiceCategory>>,
  private val consentApi: ConsentApi,
  private val privacyUseCase: PrivacyUseCase,
  private val catalogue: SettingsDefaults,
) : PrivacyViewModel() {

  /**
   * Every service starts wrapped in a Loadable. The active flags are changed later through copies,
   * never in place.
   */
  private var services: List<Loadable<ServiceItem<ServiceCategory>>> =
    serviceList.map { Loadable(it) }

  private val servicesState = Savable(services).stateFlowOf()

  init {
    // The switches start from the stored choices: a category is on when each of its tools is allowed.
    viewModelScope.launch {
      val stored = privacyUseCase.observeProviders(*AnalyticsProvider.values()).first()
      services = services.map { item -> item.copy(isActive = toolsOf(item.category).all { stored.getValue(it) }) }
      servicesState.value = Savable(services)
    }
  }

  override suspend fun save() {
    val allowed = servicesState.value.value.filter { it.isActive }.flatMap { toolsOf(it.category) }.toSet()
    AnalyticsProvider.values().forEach { privacyUseCase.setPrivacy(it, it in allowed) }
  }

  /** The tools of [category]: those that its services in the catalogue are named after. */
  private suspend fun toolsOf(category: ServiceCategory): List<AnalyticsProvider> =
    catalogue.listDisclosures(category).mapNotNull { service ->
      AnalyticsProvider.values().firstOrNull { service.title.startsWith(it.name, ignoreCase = true) }
    }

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
