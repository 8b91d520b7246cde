package unnamed

/**
 * Defines when the class discriminator should be emitted in serialized JSON.
 */
public enum class ClassDiscriminatorMode {
    /**
     * NONE omits the discriminator everywhere, even for polymorphic values.
     */
    NONE,

    ALL_JSON_OBJECTS,

    POLYMORPHIC,
}
