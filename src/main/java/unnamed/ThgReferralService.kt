package unnamed

/**
 * The referral-banner state of a screen (shown or hidden): the same service as [ScreenStateSource].
 */
typealias ThgReferralService = ScreenStateSource
