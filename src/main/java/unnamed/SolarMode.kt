package unnamed

/**
 * Entry order fixes each ordinal, so reordering changes stored or compared ordinals.
 */
enum class SolarMode {
    Disabled,
    SolarAndGrid,
    SolarOnly,
    NotSupported,
    Unknown;
}
