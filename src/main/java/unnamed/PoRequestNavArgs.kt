/*
 * Base view model whose subclasses supply a suspending load of a PoResult.
 */
package unnamed

abstract class PoRequestNavArgs : ViewModelBase() {

    abstract suspend fun loadPo(): PoResult

}
