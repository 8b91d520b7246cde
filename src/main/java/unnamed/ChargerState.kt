package unnamed

/**
 * The state of a home charger as the charger screens show it: first [Initial], then what the
 * charger reported ([Response]) or what could be resolved about it ([Resolved]).
 *
 * Sealed, so a `when` over a state must name every case (or have an else branch).
 */
sealed interface ChargerState {

    /** Nothing is known yet; the first value of every state flow. */
    data object Initial : ChargerState

    /** No charger is selected, or its state can't be read. */
    data object Unknown : ChargerState

    /** The charger is connected and has nothing to report. */
    data object Idle : ChargerState

    /** The charger is connected to the backend. */
    data object Connected : ChargerState

    /** The charger lost its connection to the backend. */
    data object Disconnected : ChargerState

    /** The charger is not online. */
    data object Offline : ChargerState

    /**
     * The cost of a finished (or running) charging session.
     */
    data class Cost(val amount: Double)

    /**
     * What a session summary carries: its cost so far.
     */
    data class SessionSummary(val cost: Cost)

    /**
     * What the charger reported about itself.
     */
    sealed interface Response : ChargerState {
        data object Unknown : Response
        data object Loading : Response
        data object Empty : Response
        data object Idle : Response
        data object Pending : Response
        data object Failed : Response
        data object Failure : Response
        data object NotPluggedIn : Response
        data object Faulted : Response

        /**
         * A report with content: the charging session on the charger ([Body]) or an event of the
         * device itself ([DeviceEvent]).
         */
        sealed interface Data : Response {

            sealed interface Body : Data {

                /** A session of a charger that reports in the older format. */
                sealed interface LegacySession : Body {
                    data class Summary(val details: SessionSummary) : LegacySession
                }

                /** An item of the charger's report, as the item suppliers hand it on. */
                sealed interface Item : Body

                sealed interface ChargingSession2 : Body, SmartChargingState.Content.Section.Group.SessionSummary {

                    /**
                     * What the running session does: it charges (with what it reports), it is
                     * suspended, or a car is only detected.
                     */
                    sealed interface SessionState : ChargingSession2, SmartChargingState.Content.Section.Group.SessionSummary.SessionState {
                        data class Charging(val sessionInfo: SessionInfo) : SessionState

                        sealed interface Suspended : SessionState {
                            data object SuspendedEv : Suspended
                            data object SuspendedEvse : Suspended
                            data object Idle : Suspended
                        }

                        data object Detected : SessionState

                        /** The summary of a session, beside its states. */
                        data class Summary(val details: SessionSummary) : ChargingSession2
                    }

                    sealed interface SmartChargingFeature : ChargingSession2 {
                        /** A smart-charging feature that runs during the session, with its summary. */
                        data class SessionChargingFeature(val summary: SessionSummary) : SmartChargingFeature
                    }
                }
            }

            sealed interface DeviceEvent : Data {
                data object Empty : DeviceEvent
                data object Connected : DeviceEvent

                /** An event that carries the summary of a feature run. */
                data class Feature(val summary: SessionSummary) : DeviceEvent

                sealed interface Status : DeviceEvent {
                    data object Online : Status
                    data object Offline : Status
                    data object Rebooting : Status
                    data object Unknown : Status
                }
            }
        }
    }

    /**
     * What could be resolved about the charger from its connection, its mode and its session.
     * Only the Ready states let a new charge start.
     */
    sealed interface Resolved : ChargerState {
        data object Offline : Resolved
        data object Unreachable : Resolved
        data object NotSupported : Resolved

        sealed interface Online : Resolved {

            /** The charger is managed by the backend. */
            sealed interface Managed : Online {

                /** Without session information. */
                sealed interface Basic : Managed {
                    data object Ready : Basic
                    data object Busy : Basic
                }

                sealed interface Session : Managed {

                    /** The state of the plug. */
                    sealed interface Plug : Session {
                        data object Ready : Plug
                        data object Locked : Plug

                        sealed interface Busy : Plug {
                            data object Paused : Busy
                        }
                    }

                    /** The state of the charge. */
                    sealed interface Charge : Session {
                        data object Ready : Charge
                        data object Active : Charge
                        data object Faulted : Charge
                    }
                }
            }

            /** The charger runs on its own. */
            sealed interface Standalone : Online {
                data object Starting : Standalone
                data object Ready : Standalone
                data object Busy : Standalone
                data object Faulted : Standalone
            }
        }
    }
}

/** The events a charger reports about itself, under the name their suppliers use. */
typealias DeviceEvent = ChargerState.Response.Data.DeviceEvent

/** The smart-charging features that are on, under the name the feature flows use. */
typealias SmartChargingFeatureFlags = SmartChargingFeatures
