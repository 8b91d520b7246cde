package unnamed

/**
 * Holds the stored unique id value.
 */
class UniqueIdStore(
    dataStore: DataStoreHolder<PreferencesData>,
) {
    /**
     * Renaming the "unique_id" key would stop reading values already stored under it.
     */
    val uniqueId = dataStore.createValueHolder("unique_id")
}
