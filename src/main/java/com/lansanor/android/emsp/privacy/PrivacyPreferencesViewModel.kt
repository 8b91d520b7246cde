/*
 * Keeps one switch per service category for the privacy screen, each wrapped in Loadable and
 * published through a state flow. On creation it reads the stored choices once and sets each
 * switch from the provider that toolOf maps its category to. save writes every switch back through
 * the use case the same way. awaitEvent fetches the default consent version and turns the result
 * into a navigation event.
 */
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
import unnamed.category
import unnamed.stateFlowOf
import unnamed.updateList

class PrivacyPreferencesViewModel(
  serviceList: List<ServiceItem<ServiceCategory>>,
  private val consentApi: ConsentApi,
  private val privacyUseCase: PrivacyUseCase,
) : PrivacyViewModel() {

  private var services: List<Loadable<ServiceItem<ServiceCategory>>> =
    serviceList.map { Loadable(it) }

  private val servicesState = Savable(services).stateFlowOf()

  init {
    // The switches start from the stored choices: a category is on when its tool is allowed.
    viewModelScope.launch {
      val stored = privacyUseCase.observeProviders(*AnalyticsProvider.values()).first()
      // first() takes only the choices stored at this moment, so later changes to them do not
      // reach the switches.
      services = services.map { item -> item.copy(isActive = stored.getValue(toolOf(item.category))) }
      servicesState.value = Savable(services)
    }
  }

  override suspend fun save() {
    // Saves whatever the state flow holds at call time, with one setPrivacy call per row; for
    // example, a STATISTICS row switched off stores AMPLITUDE as false.
    servicesState.value.value.forEach { privacyUseCase.setPrivacy(toolOf(it.category), it.isActive) }
  }

  override val serviceCategoriesState get() = servicesState

  override fun openEventFor(item: ServiceCategory): PrivacyEvent {
    return PrivacyEvent.OpenDetails(item)
  }

  override suspend fun awaitEvent(): PrivacyEvent {
    // Success opens the returned link, and any failure closes the screen instead.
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
    return if (item.category == category) item.copy(isActive = active) else item
  }
}

/**
 * The tool that [category] allows; each category has its own (Firebase is Crashlytics, see
 * AnalyticsModules).
 */
internal fun toolOf(category: ServiceCategory): AnalyticsProvider = when (category) {
  ServiceCategory.FUNCTIONAL -> AnalyticsProvider.FIREBASE
  ServiceCategory.STATISTICS -> AnalyticsProvider.AMPLITUDE
  ServiceCategory.MARKETING -> AnalyticsProvider.ADJUST
}
