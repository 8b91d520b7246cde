package unnamed

/**
 * Where unpairing the car stands, as [CarState] holds it; nothing has been asked yet while [Empty].
 */
enum class UnpairStatus {
    Empty,
}
