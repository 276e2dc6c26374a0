/*
 * Converts objects to and from JSON through one Gson instance that is created lazily.
 */
package app.ad.loader

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/** JSON to and from objects with the shared Gson instance. */
object JsonMapper {
    /**
     * The instance is created under the GsonHolder class lock, so concurrent first calls end up
     * sharing one instance.
     */
    private fun gson(): Gson = synchronized(GsonHolder::class.java) {
        GsonHolder.gson ?: Gson().also { GsonHolder.gson = it }
    }

    fun toJson(obj: Any): String = gson().toJson(obj)

    /**
     * Malformed JSON prints its stack trace and returns null; Gson also returns null for null
     * input.
     */
    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        return try {
            gson().fromJson(json, clazz)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        }
    }
}
