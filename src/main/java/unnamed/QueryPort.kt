package unnamed

/**
 * Port interface for read operations (queries).
 *
 * @param Q The query/fetch parameter type
 */
interface QueryPort<in Q> : Port
