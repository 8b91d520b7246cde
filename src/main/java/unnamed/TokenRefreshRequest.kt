package unnamed

/**
 * oldTokens is null when no previous token pair exists.
 */
public class TokenRefreshRequest(
    private val client: ApiConfig,
    private val response: HttpResponse,
    private val oldTokens: TokenPair?,
)
