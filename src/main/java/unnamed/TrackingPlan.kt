/*
 * Holds four optional tracking plan strings and converts them to and from org.json objects.
 * fromJson turns a missing key into null. toJson leaves out any field that is null or empty, so an
 * empty string comes back as null after a round trip.
 */
package unnamed

import org.json.JSONException
import org.json.JSONObject

open class TrackingPlan @JvmOverloads constructor(
    private val branch: String? = null,
    private val source: String? = null,
    private val version: String? = null,
    private val versionId: String? = null
) {

    /**
     * Builds a new instance holding the same four values.
     */
    fun copy(): TrackingPlan {
        return TrackingPlan(
            branch = branch,
            source = source,
            version = version,
            versionId = versionId
        )
    }

    companion object {
        fun fromJson(jsonObject: JSONObject): TrackingPlan {
            // The null fallback keeps a missing key as null instead of an empty string.
            val branch = jsonObject.optString("branch", null)
            val source = jsonObject.optString("source", null)
            val version = jsonObject.optString("version", null)
            val versionId = jsonObject.optString("versionId", null)
            return TrackingPlan(branch, source, version, versionId)
        }
    }

    fun toJson(): JSONObject {
        val jsonTrackingPlan = JSONObject()
        try {
            if (!branch.isNullOrEmpty()) {
                jsonTrackingPlan.put("branch", branch)
            }
            if (!source.isNullOrEmpty()) {
                jsonTrackingPlan.put("source", source)
            }
            if (!version.isNullOrEmpty()) {
                jsonTrackingPlan.put("version", version)
            }

            if (!versionId.isNullOrEmpty()) {
                jsonTrackingPlan.put("versionId", versionId)
            }
        } catch (jsonException: JSONException) {
            ConsoleLogger.instance.error("JSON Serialization of tacking plan object failed")
        }
        return jsonTrackingPlan
    }
}
