/*
 * Coil mapper that hands an HttpUrl on as its string form.
 */
package unnamed

import coil.map.Mapper
import coil.request.Options
import okhttp3.HttpUrl

class DataToStringMapper : Mapper<HttpUrl, String> {
    override fun map(
        data: HttpUrl,
        options: Options,
    ): String {
        return data.toString()
    }
    
}
