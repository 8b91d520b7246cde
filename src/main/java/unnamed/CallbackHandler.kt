package unnamed

/** The handler type [DefaultCallbackHandler] stands for; it has no members of its own. */
interface CallbackHandler
