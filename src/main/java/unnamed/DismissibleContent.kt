package unnamed

/** What a [DismissibleState] shows until it is dismissed. */
interface DismissibleContent
