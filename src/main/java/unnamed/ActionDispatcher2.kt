package unnamed

/**
 * Exposes a stream of Action2 values and accepts new actions through dispatch.
 */
interface ActionDispatcher2 {

    fun actions(): pp3<Action2>
    fun dispatch(action: Action2)

}
