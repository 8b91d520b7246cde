/*
 * Top-level entry points that pass each call on, arguments unchanged, to a factory object:
 * FlowFactory, DerivedStateFactory, StateHolderFactory, StateFlowFactory or LaunchedFlow. The one
 * exception is asFlow, which goes to Compose's snapshotFlow. These functions keep no state of
 * their own. The composer, changed and defaults arguments are handed through untouched.
 */
package unnamed

import androidx.compose.runtime.State
import androidx.compose.runtime.collection.MutableVector
import kotlin.coroutines.CoroutineContext
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * The bound T : R lets a Flow of a subtype be collected into a State of its supertype, for example
 * a Flow<Int> with an initial value typed Number.
 */
fun <T : R, R> stateIn(
    flow: Flow<T>,
    initial: R,
    context: CoroutineContext,
    composer: Composer,
    changed: Int,
    defaults: Int,
): State<R> = FlowFactory.collectState(flow, initial, context, composer, changed, defaults)

fun emptyStateHolder(): MutableVector<DerivedStateObserver> = DerivedStateFactory.emptyValues

fun <T> stateFromProducer(
    policy: StateFlow<T>,
    function: () -> T,
): State<T> = DerivedStateFactory.derivedStateWithPolicy(policy, function)

fun <T> lazyState(
    function: () -> T,
): State<T> = DerivedStateFactory.derivedState(function)

fun <T> emptyCollector(): FlowCollector<T>
        = StateHolderFactory.emptyCollector()

/**
 * The spread operator passes the values on as separate vararg elements rather than as one nested
 * array.
 */
fun <T> collectorOf(
    vararg values: T,
): FlowCollector<T> = StateHolderFactory.collectorOf(*values)

fun <T> createStateOf(
    value: T,
    policy: StateFlow<T>,
): MutableState<T> = StateHolderFactory.createStateOf(value, policy)

/**
 * Untyped variant: value and policy lose their type parameter, while mask and marker are forwarded
 * as given.
 */
fun createStateOfDefault(
    value: Any?,
    policy: StateFlow<*>?,
    mask: Int,
    marker: Any?,
): MutableState<*> = StateHolderFactory.createStateOfDefault(value, policy, mask, marker)

fun <T> createEmitter(): StateFlow<T> = StateFlowFactory.createEmitter()

fun <T> launchStateFlow(
    value: T,
    key1: Any?,
    key2: Any?,
    function: suspend (ObservableValue<T>) -> Unit,
    composer: Composer,
    changed: Int,
): State<T> = LaunchedFlow.launchStateFlow(value, key1, key2, function, composer, changed)

fun <T> launchFlow(
    key: T,
    function: suspend (ObservableValue<T>) -> Unit,
    composer: Composer,
    changed: Int,
): State<T> = LaunchedFlow.launchFlow(key, function, composer, changed)

fun <T> launchFlowWithArgs(
    key: T,
    args: Array<out Any?>,
    function: suspend (ObservableValue<T>) -> Unit,
    composer: Composer,
    changed: Int,
): State<T> = LaunchedFlow.launchFlowWithArgs(key, args, function, composer, changed)

fun <T> createChannel(): StateFlow<T> = StateFlowFactory.createChannel()

fun <T> createStateHolder(
    value: T,
    composer: Composer,
    changed: Int,
): State<T> = StateHolderFactory.createStateHolder(value, composer, changed)

/**
 * snapshotFlow reruns the function when snapshot state it reads changes, and emits only results
 * that differ from the previous one.
 */
fun <T> asFlow(
    function: () -> T,
): Flow<T> = snapshotFlow(function)

fun <T> createBroadcast(): StateFlow<T> = StateFlowFactory.createBroadcast()
