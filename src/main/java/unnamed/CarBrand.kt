package unnamed

/**
 * The brand the app is built for (its tenant). It decides, for example, which charging card
 * numbers are accepted.
 */
enum class CarBrand {
    Elli,
    Skoda,
    Seat
}
