/*
 * Wraps a non-null value and compares by that value against any AbstractIdentifier.
 */
package unnamed;

final class Identifier extends AbstractIdentifier {
    private final Object value;

    /**
     * Rejects null at construction, so equals and hashCode can call value without checks.
     */
    Identifier(Object value) {
        if (value == null) {
            throw new NullPointerException("Null value");
        }
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AbstractIdentifier) {
            AbstractIdentifier that = (AbstractIdentifier) o;
            return this.value.equals(that.getValue());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal values give equal hashes; the XOR with a constant leaves that intact.
        return value.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return "Identifier{"
                + "value=" + value
                + "}";
    }
}
