package unnamed

/** A response a server sent ([FailedResponse] keeps one with the throwable it failed with). */
interface ServerResponse
