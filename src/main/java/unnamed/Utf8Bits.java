/*
 * Holds a UTF-8 Charset and a power-of-two helper capped at Integer.MAX_VALUE.
 */
package unnamed;

import java.nio.charset.Charset;

abstract class Utf8Bits {
    static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * For shift 4 it returns 16 and for 30 it returns 1073741824. From 31 up it returns
     * Integer.MAX_VALUE, since 1 << 31 would be negative.
     */
    static int safeShift(int shift) {
        return shift < 31 ? 1 << shift : Integer.MAX_VALUE;
    }
}
