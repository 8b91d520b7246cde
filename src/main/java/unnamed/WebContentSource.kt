/*
 * Closed set of places web content can be loaded from: a raw resource id, a URL, a file name, an
 * asset name, an inline JSON string or a content provider Uri. Each variant is an inline value
 * class wrapping one value. Because the interface is sealed, a when over it can cover every case
 * without an else branch.
 */
package unnamed

import android.net.Uri

sealed interface WebContentSource {
    /**
     * Each variant overrides toString to show its short name and value; for example,
     * RawResourceSource(42) prints RawRes(resId=42).
     */
    @JvmInline
    value class RawResourceSource(val resId: Int) : WebContentSource {
        override fun toString(): String = "RawRes(resId=$resId)"
    }
    @JvmInline
    value class UrlSource(val url: String) : WebContentSource {
        override fun toString(): String = "Url(url=$url)"
    }
    @JvmInline
    value class FileSource(val fileName: String) : WebContentSource {
        override fun toString(): String = "File(fileName=$fileName)"
    }
    @JvmInline
    value class AssetSource(val assetName: String) : WebContentSource {
        override fun toString(): String = "Asset(assetName=$assetName)"
    }
    @JvmInline
    value class JsonStringSource(val jsonString: String) : WebContentSource {
        /**
         * The whole JSON text is placed in toString, so logging this source prints all of its
         * content.
         */
        override fun toString(): String = "JsonString(jsonString=$jsonString)"
    }
    @JvmInline
    value class ContentProviderSource(val uri: Uri) : WebContentSource {
        override fun toString(): String = "ContentProvider(uri=$uri)"
    }
}
