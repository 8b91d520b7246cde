package unnamed

/**
 * Declares no members; it joins nj6<T> and kq1 into one type.
 */
interface ObservableValue<T> : nj6<T>, kq1
