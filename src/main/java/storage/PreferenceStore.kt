package storage

import android.content.Context
import android.content.SharedPreferences

/**
 * Key-value store over the SharedPreferences file `name`. Values are read back with the type of
 * the default given, so a key must always be read with the type it was written with. A Double is
 * kept as the raw bits of a Long. `key` and `flag` are kept as AppModule hands them over; nothing
 * here uses them.
 */
class PreferenceStore(
    context: Context,
    name: String,
    private val key: String,
    private val flag: Boolean
) {
    private val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getString(key: String, default: String): String = preferences.getString(key, default) ?: default

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: String, default: T): T = when (default) {
        is String -> preferences.getString(key, default)
        is Boolean -> preferences.getBoolean(key, default)
        is Int -> preferences.getInt(key, default)
        is Long -> preferences.getLong(key, default)
        is Float -> preferences.getFloat(key, default)
        is Double -> Double.fromBits(preferences.getLong(key, default.toRawBits()))
        else -> throw IllegalArgumentException("Unsupported preference type for $key")
    } as T

    operator fun set(key: String, value: Any) {
        val editor = preferences.edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Double -> editor.putLong(key, value.toRawBits())
            else -> throw IllegalArgumentException("Unsupported preference type for $key")
        }
        editor.apply()
    }
}
