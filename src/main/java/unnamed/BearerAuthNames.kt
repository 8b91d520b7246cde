package unnamed

/** The token pair a refresh starts from and returns (see [TokenRefreshRequest]). */
typealias OldTokens = TokenPair
