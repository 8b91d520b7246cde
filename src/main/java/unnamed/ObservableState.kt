package unnamed

/**
 * A state that can be observed ([WorkInfoSource.observeWorkInfo]).
 */
interface ObservableState<T>

/**
 * The state of a background work.
 */
interface WorkInfoState
