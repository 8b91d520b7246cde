/*
 * Routes tracker calls through TransitionSpecRegistry.transitionSpecs. Enabling and configuring
 * look up one entry by id, while identifying a user and dispatching events go to every registered
 * entry. An id with no entry is ignored, because the lookup returns null and the safe call skips
 * it.
 */
package unnamed

import com.lansanor.android.emsp.network.api.identity.models.User

object AnalyticsDispatcher {
    private fun findTracker(trackerId: String): TransitionSpec? {
        return TransitionSpecRegistry.transitionSpecs[TransitionSpecKey.from(trackerId)]
    }

    fun setTrackerEnabled(trackerId: String, isEnabled: Boolean) {
        findTracker(trackerId)?.setEnabled(isEnabled)
    }

    fun applyUser(user: User) {
        TransitionSpecRegistry.transitionSpecs.values.forEach { tracker ->
            tracker.identify(user)
        }
    }

    fun configureTracker(trackerId: String, config: TrackerConfig) {
        findTracker(trackerId)?.configure(config)
    }

    fun dispatchEvent(event: TrackingEvent, category: TrackerCategory? = null) {
        // An event goes out only if its name has an entry in AnalyticsEvents.eventCategories and
        // that entry contains all of the event's property keys. A null category matches every
        // tracker; otherwise only trackers with that category get it. The event check doesn't
        // depend on the tracker, so it passes or fails for all of them at once.
        TransitionSpecRegistry.transitionSpecs.values
            .filter { tracker ->
                AnalyticsEvents.eventCategories.containsKey(event.name) &&
                        AnalyticsEvents.eventCategories[event.name]?.containsAll(event.properties.keys)
                            ?: false &&
                        (category == null || tracker.category == category)
            }
            .forEach { tracker -> tracker.track(event) }
    }
}
