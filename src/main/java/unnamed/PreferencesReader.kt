/*
 * Parses a preferences protocol buffer from a stream and turns a malformed message into a
 * CorruptionException that keeps the parse error as its cause.
 */
package unnamed

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.PreferencesProto.PreferenceMap
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.IOException
import java.io.InputStream

class PreferencesReader {
    companion object {
        @Throws(IOException::class)
        fun parse(input: InputStream): PreferenceMap {
            try {
                return PreferenceMap.parseFrom(input)
            } catch (e: InvalidProtocolBufferException) {
                // Only protobuf parse failures are converted here; any other IOException from the
                // stream passes through unchanged.
                val error = CorruptionException("Unable to parse preferences proto.", e)
                throw error
            }
        }
    }
}
