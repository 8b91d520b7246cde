package unnamed

import okhttp3.internal.http2.ErrorCode
import java.io.IOException
import kotlin.jvm.JvmField

/** Thrown when a stream is reset.  */
class StreamResetException(
  @JvmField
  val errorCode: ErrorCode
) : IOException("stream was reset: $errorCode")
