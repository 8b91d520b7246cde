package unnamed

import kotlinx.coroutines.flow.map

import kotlinx.coroutines.flow.Flow

/**
 * Contract of the map filter's charging-speed range: the stored range as a (min, max) pair and
 * how it is changed.
 */
abstract class ViewModel2 : BaseViewModel5() {
    /** Emits when the stored range was reset. */
    abstract val resetSignal: Flow<Unit>

    /** The stored range as (min, max). */
    abstract val pairFlow: Flow<Pair<Int, Int>>

    /** Stores a new range. */
    abstract fun savePair(min: Int, max: Int)

    /** The stored range as (from, to) speeds in kW, as [speedLimits] lists them. */
    fun observeSpeedRange(): Flow<Pair<Float, Float>> = pairFlow.map { (min, max) -> min.toFloat() to max.toFloat() }

    fun setSpeedRange(from: Int, to: Int) = savePair(from, to)

    fun observeReloadEvents(): Flow<Unit> = resetSignal
}
