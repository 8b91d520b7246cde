package unnamed

/**
 * A closed value range from [start] to [endInclusive], moved through in steps of [step].
 */
class RangeSpec<T : Comparable<T>>(val start: T, val endInclusive: T, val step: T)
