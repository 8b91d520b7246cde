package unnamed

import java.net.Proxy
import okhttp3.HttpUrl
import okhttp3.Request

/**
 * Builds HTTP request lines.
 * Handles formatting for both direct and proxy connections.
 */
public object RequestLineBuilder {
    
    /**
     * Builds the HTTP request line.
     * Format: METHOD request-target HTTP/version
     * 
     * @param request The HTTP request
     * @param proxyType The type of proxy being used
     * @return The formatted request line
     */
    fun buildRequestLine(request: Request, proxyType: Proxy.Type): String {
        return buildString {
            append(request.method)
            append(' ')
            
            if (shouldUseAbsoluteUrl(request, proxyType)) {
                append(request.url)
            } else {
                append(buildUrlWithQuery(request.url))
            }
            
            // The version is always HTTP/1.1, whatever the request.
            append(" HTTP/1.1")
        }
    }
    
    /**
     * Determines if absolute URL should be used in request line.
     * Required for: proxy connections with HTTP targets
     */
    private fun shouldUseAbsoluteUrl(request: Request, proxyType: Proxy.Type): Boolean {
        return request.isHttps.not() && proxyType == Proxy.Type.HTTP
    }
    
    /**
     * Builds URL with query parameters in relative form
     */
    fun buildUrlWithQuery(url: HttpUrl): String {
        return buildString {
            append(url.encodedPath)
            // A null query leaves the path alone, with no "?" added.
            url.encodedQuery?.let { query ->  append("?").append(query) }
        }
    }
}
