/*
 * A ktor outgoing body with no content and a zero declared length.
 */
package unnamed

import io.ktor.http.content.OutgoingContent

data object EmptyContent : OutgoingContent.NoContent() {
    override val contentLength: Long = 0L
}
