/*
 * Keeps UI values across recreation. Restored lists are handed out per key, one entry per
 * consumeRestoredValue call. Providers registered under a key are called by saveState, whose
 * output overwrites the restored leftovers for that key, and each non-null value must pass
 * canBeSaved.
 */
package unnamed

internal class SavedValueRegistry(restored: Map<String, List<Any?>>?, private val canBeSaved: (Any) -> Boolean) : ValueRegistry {

    private val restoredValues = restored?.toMutableMap() ?: mutableMapOf()
    private val valueProviders = mutableMapOf<String, MutableList<() -> Any?>>()

    override fun canSave(value: Any) = canBeSaved(value)

    override fun registerProvider(key: String, valueProvider: () -> Any?): ValueRegistry.Registration {
        require(key.isNotBlank()) { "Registered key is empty or blank" }

        val registeredProviders = valueProviders.getOrPut(key) { mutableListOf() }
        registeredProviders.add(valueProvider)
        return object : ValueRegistry.Registration {
            override fun unregister() {
                // The provider list is removed and re-inserted only if other providers remain, so
                // an empty key is not left behind.
                val providers = valueProviders.remove(key)
                providers?.remove(valueProvider)
                if (!providers.isNullOrEmpty()) {
                    valueProviders[key] = providers
                }
            }
        }
    }

    override fun saveState(): Map<String, List<Any?>> {
        val map = restoredValues.toMutableMap()
        valueProviders.forEach { (key, providers) ->
            if (providers.size == 1) providers[0].invoke()?.let {
                // A value rejected by canSave makes check throw an IllegalStateException, which
                // aborts the whole save.
                check(canSave(it)) { it.deepEquals() }
                map[key] = listOf(it)
            }
            else map[key] = List(providers.size) {
                providers[it].invoke()?.let { value ->
                    check(canSave(value)) { value.deepEquals() }
                    value
                }
            }
        }
        return map
    }

    override fun consumeRestoredValue(key: String): Any? {
        val list = restoredValues.remove(key)
        // A missing key or an empty list gives null.
        return if (list.isNullOrEmpty()) null
        else {
            if (list.size > 1) {
                // The rest of the list is put back for later callers; for example, a list of three
                // values serves three successive calls in order.
                restoredValues[key] = list.subList(1, list.size)
            }
            list[0]
        }
    }
}
