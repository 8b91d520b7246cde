/*
 * Wraps a single string so it can pass both through Android parcels and kotlinx.serialization
 * without an object wrapper. The serializer declares a primitive STRING descriptor and goes
 * through the inline encoder and decoder, so formats see a bare string. The parcel path writes
 * that one string, and the creator, which Android finds through CREATOR, reads it back.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlin.Deprecated

@JvmInline
value class CodeChallenge(val value: String) : Parcelable {

    companion object {
        // Public static field looked up by Android when unparcelling.
        @JvmField
        val CREATOR: Parcelable.Creator<CodeChallenge> = CodeChallengeCreator()

        fun serializer(): KSerializer<CodeChallenge> = CodeChallengeSerializer
    }

    @Deprecated("")
    object CodeChallengeSerializer : KSerializer<CodeChallenge> {
        /**
         * The serial name is a fixed literal, so moving or renaming this class does not change the
         * name formats see.
         */
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
            "com.lansanor.android.esmp.brand_authentication.api.CodeChallenge",
            PrimitiveKind.STRING
        )

        fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(String.serializer())
        }

        override fun deserialize(decoder: Decoder): CodeChallenge {
            return CodeChallenge(decodeValue(decoder))
        }

        fun decodeValue(decoder: Decoder): String {
            return decoder.decodeInline(descriptor).decodeString()
        }

        override fun serialize(encoder: Encoder, value: CodeChallenge) {
            encodeValue(encoder, value.value)
        }

        fun encodeValue(encoder: Encoder, value: String) {
            encoder.encodeInline(descriptor)?.encodeString(value)
        }
    }

    class CodeChallengeCreator : Parcelable.Creator<CodeChallenge> {
        override fun createFromParcel(parcel: Parcel): CodeChallenge {
            return CodeChallenge(readValue(parcel))
        }

        fun readValue(parcel: Parcel): String {
            // A null string read from the parcel makes the non-null assertion throw
            // NullPointerException instead of building a value.
            return parcel.readString()!!
        }

        override fun newArray(size: Int) = arrayOfNulls<CodeChallenge?>(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Exactly one string is written, so readValue must read exactly one string and nothing
        // else for the round trip to line up.
        dest.writeString(value)
    }
}
