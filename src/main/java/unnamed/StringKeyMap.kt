package unnamed

/**
 * A map keyed by strings, as [createMap] hands it out.
 */
class StringKeyMap<Value> : LinkedHashMap<String, Value>()
