package unnamed

/**
 * The brand (tenant) the app is built for; ClientInfo.brand holds it.
 */
enum class CarBrand {
    Elli,
    Skoda,
    Seat,
}
