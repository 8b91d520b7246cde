package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The firmware update state of one charger: the status the settings screen marks, the update
 * events and the results of finished updates.
 */
interface FirmwareUpdateState {

    /** What the firmware settings entry shows. */
    val status: Flow<Status>

    /** Updates that started or completed. */
    val events: Flow<Event>

    /** Results of finished updates, with the charger's name. */
    val updates: Flow<Update>

    /**
     * Collects the update notifications and the auto-update setting; suspends while it runs.
     */
    suspend fun run()

    /**
     * Reads the firmware status again; the same as [run].
     */
    suspend fun refreshStatus() = run()

    enum class Status {
        None,
        Attention,
        Error,
    }

    sealed class Event {
        data class Progress(val id: String) : Event()
        data class Completed(val id: String) : Event()
    }

    sealed class Result {
        data class Success(val chargerName: String) : Result()
        data class Failure(val chargerName: String) : Result()
    }

    /** The result of an update, under the name the view model reads it by. */
    typealias Update = Result
}
