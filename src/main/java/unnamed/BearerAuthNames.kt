package unnamed

import io.ktor.client.request.HttpRequestBuilder

/** The token pair a refresh starts from and returns (see [TokenRefreshRequest]). */
typealias OldTokens = TokenPair

/** A request being built, as the auth filter sees it. */
typealias WebRequestHandle = HttpRequestBuilder
