package unnamed

/**
 * Outcome of a pairing step (authorization refresh): the same three outcomes as [NetworkStatus].
 */
typealias PairResult = NetworkStatus
