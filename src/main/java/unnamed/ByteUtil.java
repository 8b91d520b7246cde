package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.RandomAccess;

/**
 * Static helpers for charsets, empty buffers, null checks, UTF-8 checks and hashing of longs,
 * booleans and byte arrays.
 */
public final class ByteUtil {

	static final Charset US_ASCII = Charset.forName("US-ASCII");
	static final Charset UTF_8 = Charset.forName("UTF-8");
	static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");

	public static final byte[] EMPTY_BYTES = new byte[0];
	/**
	 * Shares EMPTY_BYTES. With a capacity of zero, no byte can be read from it or written to it.
	 */
	public static final ByteBuffer EMPTY_BYTE_BUFFER = ByteBuffer.wrap(EMPTY_BYTES);
	public static final ByteInput EMPTY_INPUT_STREAM = ByteInput.newInstance(EMPTY_BYTES);

    /** Maps a number to a numbered value. */
	public interface EnumLiteMap<T extends EnumNumber> {
		public T findValueByNumber(int number);
	}

	/** Checks whether an int is accepted. */
	public interface EnumVerifier {
		boolean isInRange(int number);
	}

    /** A value that has a number. */
	public interface EnumNumber {
		public int getNumber();
	}


	/** A random access list of boxed values. */
	public interface ProtoList<E> extends List<E>, RandomAccess {
		/** Make the list immutable. */
		void makeImmutable();

		/** Returns true if the list can be modified. */
		boolean isModifiable();

		/** Returns a mutable copy of this list with the desired capacity. */
		ProtoList<E> mutableCopyWithCapacity(int capacity);
	}

	/** A list of booleans that may be boxed. */
	public interface BooleanList extends ProtoList<Boolean> {
    }

	/** A list of doubles that may be boxed. */
	public interface DoubleList extends ProtoList<Double> {
    }

	/** A list of floats that may be boxed. */
	public interface FloatList extends ProtoList<Float> {
	}

	/** A list of ints that may be boxed. */
	public interface IntList extends ProtoList<Integer> {
	}

	/** A list of longs that may be boxed. */
	public interface LongList extends ProtoList<Long> {
	}

	/**
	 * Returns its argument so it can be used inline. A null argument throws a NullPointerException
	 * with no message.
	 */
	static <T> T checkNotNull(T obj) {
		//noinspection ConstantConditions
		if (obj == null) {
			throw new NullPointerException();
		}
		return obj;
	}

    public static boolean isValidUtf8(byte[] bytes) {
        return Utf8Checker.isValidUtf8(bytes);
    }

	static <T> T checkNotNullWithMessage(T obj, String message) {
		if (obj == null) {
			throw new NullPointerException(message);
		}
		return obj;
	}

	/**
	 * Both arguments must be ProtoMessage instances, otherwise ClassCastException is thrown. other
	 * is merged onto a builder made from destination.
	 */
	static Object mergeMessages(Object destination, Object other) {
		return ((ProtoMessage) destination).toBuilder()
				.mergeFrom((ProtoMessage) other)
				.buildPartial();
	}


    public static String toUtf8String(byte[] bytes) {
		return new String(bytes, UTF_8);
    }

	/**
	 * Folds the high 32 bits into the low 32. For example, n = 1L << 32 gives 0x1_0000_0001, which
	 * becomes 1 after the int cast.
	 */
	public static int hashLong(long n) {
        return (int) (n ^ (n >>> 32));
    }

    /**
     * These are the same constants Boolean.hashCode uses, so the results match boxed values.
     */
    public static int hashBoolean(boolean b) {
        return b ? 1231 : 1237;
    }

	/**
	 * A null buffer throws NullPointerException from buffer.length. An empty array hashes to 1.
	 */
	public static int hashBytes(byte[] buffer) {
		return hashBytesNonZero(buffer, 0, buffer.length);
	}

	/**
	 * Helper method used to hash a byte array.
	 */
	static int hashBytesNonZero(byte[] buffer, int offset, int length) {
		// Seeding with the length makes all-zero arrays of different sizes hash differently: {0}
		// gives 31 and {0, 0} gives 1922.
		int h = partialHash(length, buffer, offset, length);

		// a hash of 0 is returned as 1
		return h == 0 ? 1 : h;
	}

	/**
	 * Helper method that implement the hash based on partial bytes in array.
	 */
	static int partialHash(int h, byte[] buffer, int offset, int length) {
		// offset + length must stay within buffer, or ArrayIndexOutOfBoundsException is thrown.
		for (int i = offset; i < offset + length; i++) {
			// Bytes are signed, so (byte) 0xFF adds -1. The int arithmetic wraps silently on
			// overflow.
			h = h * 31 + buffer[i];
		}
		return h;
	}

}
