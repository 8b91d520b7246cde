package unnamed

/**
 * A no-argument function returning a String, usable wherever such a lambda is expected.
 */
internal interface TextProvider : () -> String
