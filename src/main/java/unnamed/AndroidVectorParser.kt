/*
 * Wraps an XmlPullParser and a configuration bit mask, and reads attribute values either straight
 * from a TypedArray or through AttributeReader. Every reader returns its value unchanged and, as a
 * side effect, ORs that TypedArray's changingConfigurations into config through l. The mask
 * therefore only gains bits as attributes are read and is never cleared here. k obtains the
 * TypedArray that the other readers take, and its own mask is merged right away.
 */
package unnamed

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import kotlin.jvm.JvmField
import org.xmlpull.v1.XmlPullParser

internal class AndroidVectorParser(val xmlParser: XmlPullParser, private var config: Int = 0) {

    @JvmField
    val c = PathNodeList()

    /**
     * Merging with OR makes repeats harmless: config 0b0100 with resConfig 0b0110 gives 0b0110,
     * and a later 0b0010 leaves it unchanged.
     */
    private fun l(resConfig: Int): Unit {
        config = config or resConfig
    }

    /**
     * getDimension scales the value by the display metrics and returns defValue when the attribute
     * is absent.
     */
    fun a(typedArray: TypedArray, index: Int, defValue: Float): Float = typedArray
        .getDimension(index, defValue)
        .also { l(typedArray.changingConfigurations) }

    fun b(typedArray: TypedArray, index: Int, defaultValue: Float): Float {
        return typedArray
            .getFloat(index, defaultValue)
            .also { l(typedArray.changingConfigurations) }
    }

    fun c(typedArray: TypedArray, index: Int, defaultValue: Int): Int {
        return typedArray
            .getInt(index, defaultValue)
            .also { l(typedArray.changingConfigurations) }
    }

    /**
     * Passes the parser along with attrName and resId to AttributeReader, and merges the mask only
     * after the value has been read.
     */
    fun d(typedArray: TypedArray, attrName: String, resId: Int, defaultValue: Boolean): Boolean {
        return AttributeReader.readBoolean(
            typedArray = typedArray,
            parser = xmlParser,
            attrName = attrName,
            resId = resId,
            defaultValue = defaultValue,
        ).also {
            l(typedArray.changingConfigurations)
        }
    }

    fun e(typedArray: TypedArray, theme: Resources.Theme?, attrName: String, resId: Int): ColorStateList? =
        AttributeReader.readColorStateList(
            typedArray = typedArray,
            parser = xmlParser,
            theme = theme,
            attrName = attrName,
            resId = resId,
        ).also {
            l(typedArray.changingConfigurations)
        }

    /**
     * Compares the parser and the accumulated config, so two wrappers over the same parser stop
     * being equal once their reads have merged different masks; c is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false

        if (xmlParser != other.xmlParser) return false
        if (config != other.config) return false

        return true
    }

    fun f(typedArray: TypedArray, theme: Resources.Theme?, attrName: String, resId: Int, defaultValue: Int): ComplexColor =
        AttributeReader.readComplexColor(
            typedArray = typedArray,
            parser = xmlParser,
            theme = theme,
            attrName = attrName,
            resId = resId,
            defaultValue = defaultValue,
        ).also {
            l(typedArray.changingConfigurations)
        }

    fun g(typedArray: TypedArray, attrName: String, resId: Int, defaultValue: Float): Float = AttributeReader
        .readNamedFloat(
            typedArray = typedArray,
            parser = xmlParser,
            attrName = attrName,
            resId = resId,
            defaultValue = defaultValue,
        ).also {
            l(typedArray.changingConfigurations)
        }

    fun h(typedArray: TypedArray, attrName: String, resId: Int, defaultValue: Int): Int = AttributeReader
        .readNamedInt(
            typedArray = typedArray,
            parser = xmlParser,
            attrName = attrName,
            resId = resId,
            defaultValue = defaultValue,
        ).also {
            l(typedArray.changingConfigurations)
        }

    /**
     * Matches equals by using the same two fields with the usual 31 multiplier; because config
     * changes as reads happen, an instance stored as a hash key gets a different hash after
     * further reads.
     */
    override fun hashCode(): Int {
        var result = xmlParser.hashCode()
        result = 31 * result + config.hashCode()
        return result
    }

    fun i(typedArray: TypedArray, index: Int): String? = typedArray.getString(index).also {
        l(typedArray.changingConfigurations)
    }

    /**
     * The mask of the newly obtained array is merged before it is returned, so it counts even if
     * no value is read from it.
     */
    fun k(res: Resources, theme: Resources.Theme?, set: AttributeSet, attrs: IntArray): TypedArray =
        AttributeReader.obtainTypedArray(res, theme, set, attrs).also {
            l(it.changingConfigurations)
        }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$xmlParser, config=$config)"
    }
}
