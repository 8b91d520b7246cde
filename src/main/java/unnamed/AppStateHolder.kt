package unnamed

/**
 * App-wide state kept for the whole process; bound as a single in the app module.
 */
interface AppStateHolder

/**
 * The process-wide [AppStateHolder].
 */
class AppStateHolderImpl : AppStateHolder
