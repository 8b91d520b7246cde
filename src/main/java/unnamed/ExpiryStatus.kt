package unnamed

/**
 * Expiry of a payment card: still valid, expiring within a month, or expired.
 */
enum class ExpiryStatus {
    Valid,
    AlmostExpired,
    Expired
}
