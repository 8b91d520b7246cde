/*
 * Sends one request and reads its response over the chain's exchange, as an interceptor that never
 * calls the next interceptor. Calls follow a fixed order: write headers, send or skip the body,
 * finish the request, read response headers, then attach a response body. An IOException thrown
 * while sending can be held back while the response is still read. If reading then also fails, the
 * held send error is the one thrown. The invokeStartEvent flag keeps responseHeadersStart from
 * being reported twice.
 */
package unnamed

import java.io.IOException
import java.net.ProtocolException

class CallServerInterceptor(
    private val forWebSocket: Boolean,
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val exchange = realChain.exchange()!!
        val request = realChain.request()
        val requestBody = request.body()
        val sentRequestMillis = System.currentTimeMillis()

        // Cleared once responseHeadersStart has been reported, so the 100-continue path and the
        // later header reads do not report it again.
        var invokeStartEvent = true
        var responseBuilder: Response.Builder? = null
        var sendRequestException: IOException? = null
        try {
            exchange.writeRequestHeaders(request)
            if (HttpMethod.permitsRequestBody(request.method()) && requestBody != null) {
                // The server may answer before the body is sent when asked to confirm it first.
                if ("100-continue".equals(request.header("Expect"), ignoreCase = true)) {
                    exchange.flushRequest()
                    responseBuilder = exchange.readResponseHeaders(true)
                    exchange.responseHeadersStart()
                    invokeStartEvent = false
                }
                // A null builder means no early answer came back, so the body is sent. A duplex
                // body gets the headers flushed first and its sink is not closed here. Any other
                // body is written in full and then closed.
                if (responseBuilder == null) {
                    if (requestBody.isDuplex()) {
                        exchange.flushRequest()
                        requestBody.writeTo(IoUtils.buffer(exchange.createRequestBody(request, true)))
                    } else {
                        val bufferedRequestBody = IoUtils.buffer(exchange.createRequestBody(request, false))
                        requestBody.writeTo(bufferedRequestBody)
                        bufferedRequestBody.close()
                    }
                } else {
                    // The server answered before the body was sent, so no body goes out. A
                    // connection that is not multiplexed then takes no new exchanges.
                    exchange.noRequestBody()
                    if (!exchange.connection().isMultiplexed()) {
                        exchange.noNewExchangesOnConnection()
                    }
                }
            } else {
                exchange.noRequestBody()
            }
            // A duplex body is still being written after this point, so the request is finished
            // only when there is no body or the body is not duplex.
            if (requestBody == null || !requestBody.isDuplex()) {
                exchange.finishRequest()
            }
        } catch (e: IOException) {
            sendRequestException = e
            // Shutdown errors, and errors the exchange has not recorded as a failure, are thrown
            // at once. Otherwise the response is still read and this send error is kept.
            if (e is ConnectionShutdownException) {
                throw e
            }
            if (!exchange.hasFailure()) {
                throw e
            }
        }
        try {
            // Headers are read here unless the 100-continue step already read them.
            if (responseBuilder == null) {
                responseBuilder = exchange.readResponseHeaders(false)!!
                if (invokeStartEvent) {
                    exchange.responseHeadersStart()
                    invokeStartEvent = false
                }
            }
            var response =
                responseBuilder
                    .request(request)
                    .handshake(exchange.connection().handshake())
                    .sentRequestAtMillis(sentRequestMillis)
                    .receivedResponseAtMillis(System.currentTimeMillis())
                    .build()
            var code = response.code()
            // An informational response precedes the actual one, so read the headers again.
            if (isInformational(code)) {
                responseBuilder = exchange.readResponseHeaders(false)!!
                // invokeStartEvent is already false if the first read reported the event, so the
                // event is not sent twice.
                if (invokeStartEvent) {
                    exchange.responseHeadersStart()
                }
                response =
                    responseBuilder
                        .request(request)
                        .handshake(exchange.connection().handshake())
                        .sentRequestAtMillis(sentRequestMillis)
                        .receivedResponseAtMillis(System.currentTimeMillis())
                        .build()
                code = response.code()
            }
            exchange.responseHeadersEnd(response)
            // A 101 upgrade on a web socket gets an empty body instead of a stream opened on the
            // exchange.
            val connectionClose =
                if (forWebSocket && code == 101) {
                    response.newBuilder().body(Util.EMPTY_RESPONSE).build()
                } else {
                    response.newBuilder().body(exchange.openResponseBody(response)).build()
                }
            // A Connection: close header on either the request or the response stops the
            // connection from being used for new exchanges.
            if ("close".equals(connectionClose.request().header("Connection"), true) ||
                "close".equals(connectionClose.header("Connection"), true)
            ) {
                exchange.noNewExchangesOnConnection()
            }
            // A 204 or 205 response may not declare a body. A missing body or an unknown length
            // (-1) passes, while a 204 with Content-Length 5 throws.
            if ((code == 204 || code == 205) &&
                (connectionClose.body()?.contentLength() ?: (-1L)) > 0L
            ) {
                throw ProtocolException(
                    "HTTP $code had non-zero Content-Length: ${connectionClose.body()?.contentLength()}",
                )
            }
            return connectionClose
        } catch (e: IOException) {
            // If sending had already failed, that first error is thrown and the read error is
            // attached to it as suppressed.
            if (sendRequestException != null) {
                sendRequestException.addSuppressed(e)
                throw sendRequestException
            }
            throw e
        }
    }

    /**
     * True for 100 and for 102 to 199. 101 is left out, so a switching-protocols response is kept
     * as the final response.
     */
    private fun isInformational(code: Int): Boolean = code == 100 || (code in 102 until 200)
}
