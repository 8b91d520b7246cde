package unnamed

import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.reflect.KProperty

/**
 * Key of an accessibility property of a painting.
 *
 * @param name the name of the accessibility property
 * @param mergePolicy the function used to merge a parent value with a child value
 * @param T type of the property corresponding to the key.
 */
class AccessibilityKey<T>(
    val name: String,
    private val mergePolicy: (T, T) -> T = { parentValue, childValue -> parentValue ?: childValue },
) {
    /** Whether the property is already accessibility relevant when setting it. */
    var isImportantForAccessibility: Boolean = false
        // Fixed once the object is built; only the constructors set it.
        private set

    // Keeps the default merge policy and only changes the importance flag.
    constructor(name: String, isImportantForAccessibility: Boolean) : this(name) {
        this.isImportantForAccessibility = isImportantForAccessibility
    }

    constructor(
        name: String,
        isImportantForAccessibility: Boolean,
        mergePolicy: (T, T) -> T,
    ) : this(name, mergePolicy) {
        this.isImportantForAccessibility = isImportantForAccessibility
    }

    /** Merge a child value with a parent value */
    fun merge(parentValue: T, childValue: T) = mergePolicy(parentValue, childValue)

    /** Add this accessibility key */
    operator fun setValue(thisRef: DrawScope, property: KProperty<*>, value: T) {
        thisRef.put(this, value)
    }

    override fun toString(): String = "AccessibilityKey: $name"
}
