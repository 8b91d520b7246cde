/*
 * Groups the given style properties by key in first-seen order and fails construction with
 * IllegalArgumentException if any key repeats. It keeps the flattened list for equality and
 * hashing.
 */
package unnamed

/**
 * Detects duplicated setting keys; every key must occur only once.
 */
class UniqueSettings(
        vararg settings: StyleProperty<*>
    ) {
        val settings = buildMap<String, MutableList<StyleProperty<*>>> {
            for (setting in settings) {
                val key = setting.key()
                getOrPut(key) { mutableListOf() }.add(setting)
            }
        }.mapNotNull { entries ->
            val values = entries.value
            // With keys a, b, a, the group for a has two entries, so this throws and names a and
            // both properties.
            require(values.size == 1) {
                "'${entries.key}' must be unique. Actual [ [${values.joinToString()}]"
            }
            values
        }.flatten()
        private val anyActive = this.settings.any { it.isActive }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UniqueSettings) return false

            if (settings != other.settings) return false
            return true
        }

        override fun hashCode(): Int {
            return settings.hashCode()
        }

    }
