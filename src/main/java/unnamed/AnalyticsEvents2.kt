package unnamed

/** The tracking events under the name the onboarding and pairing screens use. */
typealias AnalyticsEvents2 = AnalyticsEvents
