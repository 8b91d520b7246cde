package unnamed

/**
 * A top-level val: one instance, created once and shared by every reader.
 */
val default = MapUiOptions()
