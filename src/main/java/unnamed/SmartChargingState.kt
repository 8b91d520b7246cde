package unnamed

/**
 * The smart-charging part of a charger's report, under the names the legacy session flows use: a
 * [Content.Section.Group.SessionSummary] is what a charging session reports (its smart-charging
 * feature or its [Content.Section.Group.SessionSummary.SessionState]). ChargerState's
 * `ChargingSession2` is one.
 */
interface SmartChargingState {
    interface Content {
        interface Section {
            interface Group {
                interface SessionSummary {
                    interface SessionState : SessionSummary
                }
            }
        }
    }
}
