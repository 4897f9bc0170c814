/*
 * Wraps SharedPreferences with typed put and get calls addressed by preferences file name and key,
 * and holds one derived file name string. Each call opens the file through getPreferences, which
 * yields null for an empty name, so writes then do nothing and reads return their default. Writes
 * use commit, so they reach storage synchronously on the calling thread.
 */
package app.storage2

import android.content.Context
import android.content.SharedPreferences
import app.storage.StorageKeys

object SharedPrefs {

    /**
     * One StorageKeys instance, used for the file name prefix and exposed as thanosDefine.
     */
    private val defines = StorageKeys()

    /**
     * The setter stores prefix + "_" + value + "_file"; setting "main" stores the prefix followed
     * by _main_file. Passing a stored name back in wraps it again. The initial empty string
     * bypasses the setter.
     */
    var sharedFileName: String = ""
        set(value) {field = defines.SHARED_FILE_NAME_PREFIX + "_" + value + "_file"}

    /**
     * The JVM names avoid clashing with the property's own accessors, which would compile to
     * getSharedFileName and setSharedFileName.
     */
    @JvmName("sharedFileNameOf")
    fun getSharedFileName() = sharedFileName

    @JvmName("updateSharedFileName")
    fun setSharedFileName(name: String) {
        sharedFileName = name
    }

    val thanosDefine: StorageKeys
        get() = defines

    fun addBooleanValuePref(context: Context, prefName: String, key: String, value: Boolean) {
        // apply here is Kotlin's scope function, not Editor.apply; the commit inside does the
        // write, and its result is discarded.
        with(getPreferences(context, prefName)?.edit()) {
            this?.apply {
                putBoolean(key, value)
                commit()
            }
        }
    }

    fun addFloatValuePref(context: Context, prefName: String, key: String, value: Float) {
        with(getPreferences(context, prefName)?.edit()) {
            this?.apply {
                putFloat(key, value)
                commit()
            }
        }
    }

    fun addIntValuePref(context: Context, prefName: String, key: String, value: Int) {
        with(getPreferences(context, prefName)?.edit()) {
            this?.apply {
                putInt(key, value)
                commit()
            }
        }
    }

    fun addLongValuePref(context: Context, prefName: String, key: String, value: Long) {
        with(getPreferences(context, prefName)?.edit()) {
            this?.apply {
                putLong(key, value)
                commit()
            }
        }
    }

    fun addStringValuePref(context: Context, prefName: String, key: String, value: String?) {
        with(getPreferences(context, prefName)?.edit()) {
            this?.apply {
                putString(key, value)
                commit()
            }
        }
    }

    /**
     * Removes every key in that preferences file.
     */
    fun clearPref(context: Context, prefName: String) {
        with(getPreferences(context, prefName)?.edit()) {
            this?.apply {
                clear()
                commit()
            }
        }
    }

    /**
     * The return inside the inline apply leaves the whole function, so the fallback below runs
     * only when the preferences could not be opened.
     */
    fun getBooleanValuePref(context: Context, prefName: String, key: String): Boolean {
        with(getPreferences(context, prefName)) {
            this?.apply {
                return getBoolean(key, false)
            }
        }
        return false
    }

    fun getFloatValuePref(context: Context, prefName: String, key: String): Float {
        with(getPreferences(context, prefName)) {
            this?.apply {
                return getFloat(key, 0.0f)
            }
        }
        return 0.0f
    }

    fun getIntValuePref(context: Context, prefName: String, key: String): Int {
        with(getPreferences(context, prefName)) {
            this?.apply {
                return getInt(key, 0)
            }
        }
        return 0
    }

    fun getLongValuePref(context: Context, prefName: String, key: String): Long {
        with(getPreferences(context, prefName)) {
            this?.apply {
                return getLong(key, 0)
            }
        }
        return 0L
    }

    /**
     * Returns the MODE_PRIVATE file for the name, or null for a null context or a null or empty
     * name.
     */
    fun getPreferences(context: Context?, prefName: String?): SharedPreferences? {

        if (context != null) {
            if (prefName != null) {
                if ("" != prefName) {
                    return context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
                }
            }
        }
        return null
    }

    /**
     * Missing keys read as null, the same as an unopenable file.
     */
    fun getStringValuePref(context: Context, prefName: String, key: String): String? {
        with(getPreferences(context, prefName)) {
            this?.apply {
                return getString(key, null)
            }
        }
        return null
    }

    /**
     * defValue covers both a missing key and an unopenable file.
     */
    fun getBooleanValuePref(context: Context, prefName: String, key: String, defValue: Boolean): Boolean {
        with(getPreferences(context, prefName)) {
            this?.apply {
                return getBoolean(key, defValue)
            }
        }
        return defValue
    }

    fun getIntValuePref(context: Context, prefName: String, key: String, defValue: Int): Int {
        with(getPreferences(context, prefName)) {
            this?.apply {
                return getInt(key, defValue)
            }
        }
        return defValue
    }

}
