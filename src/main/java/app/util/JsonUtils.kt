package app.util

import java.util.Date

/**
 * Firestore에 저장한 값을 검색 색인(JSONObject)에 그대로 넣을 수 있는 값으로 바꾼다.
 */
object JsonUtils {

    /**
     * 키는 문자열로, 안쪽 Map/목록은 같은 규칙으로, Date는 밀리초로 바꾼다. null이면 빈 Map.
     */
    @JvmStatic
    fun toMap(map: Map<*, *>?): Map<*, *> {
        val result = LinkedHashMap<String, Any?>()
        map?.forEach { (key, value) -> result[key.toString()] = toJsonValue(value) }
        return result
    }

    private fun toJsonValue(value: Any?): Any? = when (value) {
        is Map<*, *> -> toMap(value)
        is Collection<*> -> value.map { toJsonValue(it) }
        is Date -> value.time
        else -> value
    }
}
