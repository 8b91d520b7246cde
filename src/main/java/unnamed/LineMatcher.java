/*
 * Holds a string with a float range and tests, ignoring case, whether text equals that string,
 * tolerating one carriage return at the string's end.
 */
package unnamed;

public class LineMatcher {
   public final float maxValue;
   public final float minValue;
   private final String value;

   public LineMatcher(String value, float minValue, float maxValue) {
      this.value = value;
      this.maxValue = maxValue;
      this.minValue = minValue;
   }

   // Also matches when the stored value carries a trailing carriage return.
   public boolean matchesIgnoringCase(String text) {
      boolean matches;
      if (this.value.equalsIgnoreCase(text)) {
         matches = true;
      } else if (this.value.endsWith("\r")) {
         // Only a single trailing \r is removed: a stored "OK\r" matches "ok", but "OK\r\r" does
         // not, and a trailing \r on the text side is never ignored.
         String value = this.value;
         if (value.substring(0, value.length() - 1).equalsIgnoreCase(text)) {
            matches = true;
         } else {
            matches = false;
         }
      } else {
         matches = false;
      }

      return matches;
   }
}
