/*
 * Wraps android.util.Log behind one threshold shared by all calls: d logs only while the level is
 * DEBUG or lower, e while it is ERROR or lower.
 */
package log

import android.util.Log

/**
 * android.util.Log 래퍼: 설정한 레벨 이상만 남긴다.
 */
object Logger {

    private const val TAG = "Gamora"
    /**
     * Starting at VERBOSE lets every call through; after setLogLevel(Log.ERROR), d stops logging
     * because ERROR ranks above DEBUG.
     */
    private var logLevel = Log.VERBOSE

    @JvmStatic
    fun setLogLevel(level: Int) {
        logLevel = level
    }

    @JvmStatic
    fun d(msg: String?) {
        if (logLevel <= Log.DEBUG) Log.d(TAG, msg ?: "")
    }

    @JvmStatic
    fun d(tag: String, msg: String?) {
        if (logLevel <= Log.DEBUG) Log.d(tag, msg ?: "")
    }

    @JvmStatic
    fun e(msg: String?) {
        if (logLevel <= Log.ERROR) Log.e(TAG, msg ?: "")
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        if (logLevel <= Log.ERROR) Log.e(tag, msg ?: "")
    }

    @JvmStatic
    fun e(tag: String, t: Throwable) {
        if (logLevel <= Log.ERROR) Log.e(tag, t.message, t)
    }

    @JvmStatic
    fun e(tag: String, msg: String, t: Throwable) {
        if (logLevel <= Log.ERROR) Log.e(tag, msg, t)
    }
}
