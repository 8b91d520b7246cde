package unnamed

/**
 * Sets the login endpoint path on the request url.
 */
internal object LoginUrlConfigurator : (UrlBuilder, UrlBuilder) -> Unit {
    /**
     * Only the first builder is changed here.
     */
    override fun invoke(url: UrlBuilder, other: UrlBuilder) {
        url.setUrlPath("identity/v1/login")
    }
}
