package unnamed

/**
 * Why parsing stopped: the [position] in the input where it failed and the [message] telling
 * what was expected there (built only when read).
 */
class ParseError(val position: Int, val message: () -> String)
