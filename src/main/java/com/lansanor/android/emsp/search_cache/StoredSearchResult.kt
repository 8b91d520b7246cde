/*
 * Holds one cached search result as a kotlinx-serializable record. Two entries with the same place
 * id and texts compare and hash as equal whatever their update time.
 */
package com.lansanor.android.emsp.search_cache

import kotlinx.serialization.Serializable

@Serializable
class StoredSearchResult(
    val placeId: String,
    val updatedAtTime: Long,
    val primaryText: String? = null,
    val secondaryText: String? = null,
) {
    // updatedAtTime is deliberately left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        return if (other is StoredSearchResult) {
            other.placeId == placeId &&
                    other.primaryText == primaryText &&
                    other.secondaryText == secondaryText
        } else {
            // For any other type this falls to Any's reference check, which gives false because
            // other cannot be this object.
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        var result = placeId.hashCode()
        // Null texts count as 0, and the hash uses the same three fields as equals, so equal
        // objects get equal hashes.
        result = 31 * result + (primaryText?.hashCode() ?: 0)
        result = 31 * result + (secondaryText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StoredSearchResult(placeId=$placeId, updatedAtTime=$updatedAtTime, primaryText=$primaryText, secondaryText=$secondaryText)"
    }
}
