/*
 * Coil mapper that turns each request's string data into a Uri using toUri and ignores the request
 * options.
 */
package unnamed

import android.net.Uri
import androidx.core.net.toUri
import coil.map.Mapper
import coil.request.Options

class UriMapper : Mapper<String, Uri> {
    override fun map(data: String, options: Options): Uri {
        return data.toUri()
    }
}
