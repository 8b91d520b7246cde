package unnamed

/**
 * Three-valued answer; Indeterminate is used when neither On nor Off applies.
 */
enum class TriState {

    /** The positive answer to some question. */
    On,

    /** The negative answer to some question. */
    Off,

    /** An indeterminate answer to some question. */
    Indeterminate

}
