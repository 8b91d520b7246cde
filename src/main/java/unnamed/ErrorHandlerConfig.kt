package unnamed

/** What holds an error handler ([ErrorHandlerHolder]); it has no members of its own. */
interface ErrorHandlerConfig
