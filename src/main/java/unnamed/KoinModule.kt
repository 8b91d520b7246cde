package unnamed

/**
 * The module files' name for a Koin module.
 */
typealias KoinModule = org.koin.core.module.Module
