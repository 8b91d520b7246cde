package unnamed

import android.net.Uri
import androidx.core.net.toUri

class UriMapper : pw5<String, Uri> {
    /**
     * options are ignored; toUri parses the string without validating it.
     */
    override fun a(data: String, options: z07): Uri {
        return data.toUri()
    }
}
