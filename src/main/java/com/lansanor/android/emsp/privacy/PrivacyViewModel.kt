package com.lansanor.android.emsp.privacy

import unnamed.BaseViewModel
import unnamed.Loadable
import unnamed.Savable
import unnamed.ServiceItem
import kotlinx.coroutines.flow.StateFlow

abstract class PrivacyViewModel : BaseViewModel() {

    abstract fun openEventFor(item: ServiceCategory): PrivacyEvent

    /**
     * Every category entry has its own Loadable wrapper, so entries are not tied to one shared
     * state.
     */
    abstract val serviceCategoriesState: StateFlow<Savable<List<Loadable<ServiceItem<ServiceCategory>>>>>
    abstract fun setCategoryActive(item: ServiceCategory, isActive: Boolean)

    /**
     * Suspends until the next event. A null result is a possible outcome.
     */
    abstract suspend fun awaitEvent(): PrivacyEvent?

    /** Stores each category's choice for its tools, which also answers the privacy consent. */
    abstract suspend fun save()
}
