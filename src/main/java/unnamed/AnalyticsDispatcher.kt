package unnamed

object AnalyticsDispatcher {
    /**
     * Returns null for unknown ids, which makes the two setters silent no-ops.
     */
    private fun findTracker(trackerId: String): TransitionSpec? {
        return TransitionSpecRegistry.trackers[TransitionSpecKey.from(trackerId)]
    }

    fun setTrackerEnabled(trackerId: String, isEnabled: Boolean) {
        findTracker(trackerId)?.setEnabled(isEnabled)
    }

    /**
     * Every registered tracker is identified, whatever its category.
     */
    fun applyUser(user: User) {
        TransitionSpecRegistry.trackers.values.forEach { tracker ->
            tracker.identify(user)
        }
    }

    fun configureTracker(trackerId: String, config: TrackerConfig) {
        findTracker(trackerId)?.configure(config)
    }

    /**
     * Sent only if the event name is registered and all property keys are allowed for it; a null
     * category reaches every tracker.
     */
    fun dispatchEvent(event: FormState, category: TrackerCategory? = null) {
        TransitionSpecRegistry.trackers.values
            .filter { tracker ->
                AnalyticsEvents.eventCategories.containsKey(EventKey.from(event.name)) &&
                        AnalyticsEvents.eventCategories[EventKey.from(event.name)]?.containsAll(event.propertyMap.keys)
                            ?: false &&
                        (category == null || tracker.category == category)
            }
            .forEach { tracker -> tracker.track(event) }
    }
}
