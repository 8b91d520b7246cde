/*
 * Presents any Throwable as an IOException, keeping it as cause.
 */
package unnamed

import java.io.IOException

class WrappedIoException(cause: Throwable) : IOException(cause)
