/*
 * Enumerates reasons access can be denied, from login and subscription problems to unaccepted
 * terms.
 */
package unnamed

enum class AccessDenialReason {
    UserNotLoggedIn,
    SubscriptionNotSupported,
    NoActiveSubscription,
    NoAppAccessMode,
    AccessModeUnknown,
    StartCharging,
    OutletNotAvailable,
    Empty,
    TermsNotAccepted
}
