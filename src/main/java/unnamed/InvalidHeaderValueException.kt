/*
 * Builds an IllegalArgumentException message that names the character at position and its low
 * eight bits' code; position must index into headerValue.
 */
package unnamed

class InvalidHeaderValueException(private val headerValue: String, private val position: Int) :
    IllegalArgumentException("Header value '$headerValue' contains illegal character '" +
            headerValue[position] + "' (code " + (headerValue[position].code and 0xff) + ")")
