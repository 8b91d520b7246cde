package unnamed

/**
 * What a home charger reports, as the bottom sheet's details rows ([NodeFormatMapper]) read it:
 * nothing known ([Unknown]), or a [Response]: a failed, empty or loading one, or one with content
 * ([Response.Data]): the charging session, a smart-charging feature, the connector or an event of
 * the device itself.
 *
 * Sealed, so a `when` over a state must name every case (or have an else branch). What could be
 * resolved about a charger ([Initial], [Resolved]) is a [ChargerSourceState], not a ChargerState.
 */
sealed interface ChargerState {

    /** No charger is selected, or its state can't be read. */
    data object Unknown : ChargerState

    /** Nothing is known yet; the first value of every state flow. */
    data object Initial : ChargerSourceState

    /** The charger is connected to the backend, under the name the charger settings read it by. */
    typealias Connected = Response.Data.DeviceEvent.Connected

    /** The charger lost its connection to the backend. */
    typealias Disconnected = Response.Data.DeviceEvent.Status.Offline

    /** The charger is connected and has nothing to report: its connector is free. */
    typealias Idle = Response.Data.Body.Connector.Status.Available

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
        data object Failure : Response
        data object Empty : Response
        data object Loading : Response

        /**
         * A report with content: the charging session on the charger ([Body]) or an event of the
         * device itself ([DeviceEvent]).
         */
        sealed interface Data : Response {

            sealed interface Body : Data {

                /** The summary of a session of a charger that reports in the older format. */
                interface LegacySession {
                    interface Summary {
                        val details: SessionSummary
                    }
                }

                /** An item of the charger's report, as the item suppliers hand it on. */
                interface Item

                sealed interface ChargingSession2 : Body, SmartChargingState.Content.Section.Group.SessionSummary {

                    /**
                     * Where the session is: it charges ([Active], with what it reports), it waits
                     * to start ([Pending]), or it stopped for one of the [Stopped] reasons.
                     */
                    sealed interface SessionState : ChargingSession2, SmartChargingState.Content.Section.Group.SessionSummary.SessionState {
                        data class Active(val value: SessionInfo) : SessionState
                        data object Pending : SessionState

                        sealed interface Stopped : SessionState {
                            data object Cancelled : Stopped
                            data object Expired : Stopped
                            data object Interrupted : Stopped
                            data object Unplugged : Stopped
                        }

                        /** The summary of a session, beside its states. */
                        interface Summary {
                            val details: SessionSummary
                        }
                    }

                    sealed interface SmartChargingFeature : ChargingSession2 {
                        /** A smart-charging feature that runs during the session, with what the session reports and its summary. */
                        data class SessionChargingFeature(val value: SessionInfo, val summary: SessionSummary) : SmartChargingFeature

                        /** A smart-charging feature that waits for its next charging slot. */
                        data class StandbyChargingFeature(val value: SessionInfo.NextChargingSlot) : SmartChargingFeature

                        sealed interface SmartChargingDefaults : SmartChargingFeature {
                            data object Disabled : SmartChargingDefaults
                            data object Enabled : SmartChargingDefaults
                        }
                    }
                }

                sealed interface Connector : Body {
                    /** A car is plugged in, with what its session reports. */
                    data class Plugged(val value: SessionInfo) : Connector

                    sealed interface Status : Connector {
                        data object Disconnected : Status
                        data object Available : Status
                        data object Faulted : Status
                        data object Unavailable : Status
                    }
                }
            }

            sealed interface DeviceEvent : Data {
                /** The device reports new figures of its session. */
                data class Update(val value: SessionInfo) : DeviceEvent

                /** The device reports an error; it charges again in the slot it names. */
                data class Error(val value: SessionInfo.NextChargingSlot) : DeviceEvent

                data object Connected : DeviceEvent

                /** An event that carries the summary of a feature run. */
                interface Feature {
                    val summary: SessionSummary
                }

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
    sealed interface Resolved : ChargerSourceState {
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

                        /** A session charges; [session] is what it reports. */
                        data class Active(val session: Response.Data.Body.ChargingSession2.SessionState.Active) : Charge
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

/**
 * The state of a home charger as its [ChargerStateSource] emits it: first [ChargerState.Initial],
 * then what could be resolved about it ([ChargerState.Resolved]). Sealed, so [ChargerStateUseCase]
 * classifies every state without an else branch.
 */
sealed interface ChargerSourceState

/**
 * What a charger in this state reports: the session of a charging charger, that it is connected
 * in any other online state, that it lost its connection when offline, and loading before
 * anything is known.
 */
fun ChargerSourceState.reported(): ChargerState = when (this) {
    ChargerState.Initial -> ChargerState.Response.Loading
    ChargerState.Resolved.Offline -> ChargerState.Response.Data.DeviceEvent.Status.Offline
    is ChargerState.Resolved.Online.Managed.Session.Charge.Active -> session
    else -> ChargerState.Response.Data.DeviceEvent.Connected
}

/** The events a charger reports about itself, under the name their suppliers use. */
typealias DeviceEvent = ChargerState.Response.Data.DeviceEvent

/** The smart-charging features that are on, under the name the feature flows use. */
typealias SmartChargingFeatureFlags = SmartChargingFeatures
