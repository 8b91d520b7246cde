/*
 * Wraps a string in a serializable value class that is also Parcelable. It writes only that
 * string, and ParcelCreator, exposed as CREATOR, reads it back.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class CodeVerifier(val value: String): Parcelable {
    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<CodeVerifier> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }

    class ParcelCreator : Parcelable.Creator<CodeVerifier> {
        override fun createFromParcel(parcel: Parcel): CodeVerifier {
            // A null string read from the parcel fails here with a NullPointerException.
            return CodeVerifier(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CodeVerifier?> {
            return arrayOfNulls(size)
        }
    }
}
